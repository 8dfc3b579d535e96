/*
 * Talks to a CMS site's XML-RPC endpoint for the app and turns its replies into model objects.
 * getInstance keeps one client per site url in a static map and flags a switch of site. The entry
 * point is call(command, parameters, refresh, context): it reads the user name and password from
 * indices 0 and 1 and dispatches by command name to a method that makes one or more XML-RPC calls
 * through xmlRpcClient. Read methods rebuild their lists from the returned maps and keep them in
 * the BaseClient cache unless refresh is set. An XMLRPCException goes through manageError, which
 * copies the error into the client's fields and turns two fault codes into resume-session or
 * two-factor exceptions; call then hands those to the static source. login stores the credentials
 * that getResumeSessionCall later resends, and a token set by setTwoFactorAuthenticationToken goes
 * out with the next login.
 */
package org.cyrazo.android.framework.cms.rest.cms;

import android.content.Context;
import android.util.Log;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.JConfig;
import org.cyrazo.android.framework.cms.model.cms.joomla.JGroup;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMedia;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenu;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem;
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.model.cms.joomla.Stats;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientException;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession.ResumeSessionClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession.ResumeSessionException;
import org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession.ResumeSessionSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication.TwoFactorAuthenticationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication.TwoFactorAuthenticationException;
import org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication.TwoFactorAuthenticationSource;
import org.cyrazo.android.framework.cms.rest.xmlrpc.Base64Coder;
import org.cyrazo.android.framework.cms.rest.xmlrpc.XMLRPCClient;
import org.cyrazo.android.framework.cms.rest.xmlrpc.XMLRPCException;
import org.cyrazo.android.framework.cms.util.UserErrorBuilder;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.Util;

/**
 * Both client specializations are served by the one static source field.
 * getTwoFactorAuthenticationSource and getResumeSessionSource cast it, so the object given to
 * setSource must implement both interfaces, or the cast throws ClassCastException when a fault
 * needs it.
 */
public class JoomlaClient extends BaseClient implements
	ResumeSessionClient, TwoFactorAuthenticationClient {

    /**
     * Static and shared by every client. When it is set, manageError appends its report to
     * errorDetail; when it is null, nothing is appended.
     */
    private static UserErrorBuilder userErrorBuilder;

    /**
     * Static, so calling setSource on any client replaces the source for all clients.
     */
    private static ClientSpecializationSource source;

    /**
     * The client most recently returned by getInstance; the next result is compared against it to
     * detect a switch of site.
     */
    private static JoomlaClient instance;
    /**
     * Static, so whichever client handles the next call(...) with a context consumes the flag, not
     * only the newly returned client.
     */
    private static boolean instanceChanged = false;
    /**
     * Entries are never removed in this class, so each distinct url keeps its client for the life
     * of the process.
     */
    private static HashMap<String,JoomlaClient> instances=new HashMap<>();
    /**
     * Static setter: the builder affects the error details of every client from the next
     * manageError on.
     */
    public static void setUserErrorBuilder(UserErrorBuilder userErrorBuilder) {
	JoomlaClient.userErrorBuilder = userErrorBuilder;
    }

    /**
     * Clients are kept per installation url. A later call with the same url and HTTP credentials
     * returns the existing client, whose uri stays as it was first set until a FIRST_LOGIN finds
     * the path that answers; other HTTP credentials replace it with a new client. instanceChanged is set
     * whenever the returned client differs from the previous one, including on the first call,
     * when instance is null.
     */
    public static JoomlaClient getInstance(String url, String uri,
	    String userName, String password) {
	// Objects.equals treats two nulls as equal, so a site with no HTTP authentication (null user
	// and password) keeps reusing its client. Any difference in either value builds a replacement
	// that overwrites the map entry.
	if (!instances.containsKey(url) || !java.util.Objects.equals(instances.get(url).httpUser, userName)
		|| !java.util.Objects.equals(instances.get(url).httpPass, password)) {
	    JoomlaClient tmp = new JoomlaClient();
	    tmp.httpUser = userName;
	    tmp.httpPass = password;
	    tmp.url = url;
	    tmp.uri = uri;
	    // The endpoint is url and uri joined with no separator, which is why each candidate path
	    // in FIRST_LOGIN starts with a slash.
	    tmp.xmlRpcClient = new XMLRPCClient(url + uri, userName, password);
	    tmp.xmlRpcClient.setJoomlaInstallationUrl(url);
	    instances.put(url, tmp);
	}
	if (!instances.get(url).equals(instance)) {
	    instanceChanged = true;
	}
	instance = instances.get(url);
	return instance;
    }

    

    /**
     * Replaced once per candidate path during FIRST_LOGIN. Every other command uses whichever
     * client was built last, and manageError reads that client's error fields after a failure.
     */
    private XMLRPCClient xmlRpcClient;
    /**
     * Stored by login from the list it is given and resent by getResumeSessionCall; it stays null
     * until login has run on this client.
     */
    private String userName;
    private String password;
    public String url;
    public String uri;
    public String httpUser;
    public String httpPass;
    /**
     * Set through setTwoFactorAuthenticationToken and inserted by login at index 2 of its
     * parameter list. Nothing here clears it, so later logins resend the same value.
     */
    private String tfaToken;

    // XMLRPC commands
    public static final String GET_JCONFIG = "getJoomlaConfig";
    public static final String SET_JCONFIG = "setJoomlaConfig";
    public static final String FRONTPAGE = "getFrontpage";
    public static final String SAVE_FRONTPAGE = "setFrontpage";
    public static final String MENUS = "getMenus";
    public static final String SAVE_MENU_ITEM = "saveMenuItem";
    /**
     * Results are stored under this name followed by the menu type.
     */
    public static final String MENU_ITEMS = "getMenusItems";
    /**
     * Also the cache key under which login stores the resulting user.
     */
    public static final String LOGIN = "login";
    public static final String FIRST_LOGIN = "firstLogin";
    /**
     * Also the prefix of every article cache key and the cache group cleared when getArticles is
     * asked to refresh.
     */
    public static final String ARTICLES = "getArticles";
    public static final String TAGS = "getTags";
    public static final String SAVE_TAG = "saveTag";
    /**
     * The requested path is appended to this to form the media cache key.
     */
    public static final String MEDIA = "getMedia";
    public static final String SAVE_ARTICLE = "saveArticle";
    public static final String UPLOAD_FILE = "uploadFile";
    public static final String CATEGORIES = "getCategories";
    public static final String SAVE_CATEGORY = "saveCategory";
    /**
     * Also the prefix of user-list cache keys and the cache group cleared when getUsers is asked
     * to refresh.
     */
    public static final String USERS = "getUsers";
    public static final String UPLOAD_IMAGE = "uploadImage";
    public static final String USERGROUPS = "getUserGroups";
    public static final String SAVE_USERGROUPS = "saveUsergroups";
    public static final String ACCESSLEVELS = "getAccessLevels";
    public static final String SET_ACCESSLEVELS = "setAccessLevels";
    public static final String UPLOAD_ARTICLE_IMAGES = "loadArticleImages";
    public static final String SAVE_JUSER = "saveUser";
    public static final String WIDGET_INFO = "widgetInfo";

    /**
     * This overload sends no request and returns the client itself; commands only run through the
     * overload that also takes a Context.
     */
    @Override
    public Object call(String opType, Object parameters, boolean refresh)
	    throws Exception {
	return this;
    }

    @Override
    public Object call(String commandName, Object parameters,
	    boolean refresh, Context context) throws Exception {
	// Every command expects an ArrayList with the user name at index 0 and the password at index
	// 1. A shorter list throws IndexOutOfBoundsException out of call, because the try only starts
	// further down.
	ArrayList<?> params = (ArrayList<?>) parameters;
	String userName = (String) params.get(0);
	String password = (String) params.get(1);
	
	// After getInstance switched to another site, the command is re-dispatched once with refresh
	// forced on and its own parameters. The flag is cleared before recursing so the nested call
	// runs normally.
	if(instanceChanged){
	    instanceChanged = false;
	    return call(commandName, parameters, true, context);
	}
	// Inside this block each command either returns its result or falls through to the null at the
	// end when the name matches none of the constants.
	try {
	    // FIRST_LOGIN tries each candidate endpoint path in order, rebuilding the XML-RPC client
	    // for each one. The first path whose login succeeds becomes this client's uri and is stored
	    // on the returned user. A caller-supplied path is tried last, and only when exactly three
	    // parameters were given.
	    if (commandName.equals(FIRST_LOGIN)) {
		ArrayList<String> components = new ArrayList<String>();
		components.add("/index.php?option=com_joooid&lang=en");
		components.add("/index.php/component/joooid");
		components.add("/index.php/en/component/joooid");
		components.add("/component/joooid");
		components.add("/en/component/joooid");
		components.add("/index.php?option=com_joooid");
		if (params.size() == 3) {
		    components.add((String) params.get(2));
		}
		int i = 0;
		while (i < components.size()) {
		    // Each attempt builds a fresh client with the site's HTTP credentials, so the final
		    // manageError below reads the error fields of the last attempt only.
		    xmlRpcClient = new XMLRPCClient(url + components.get(i),
			    httpUser, httpPass);
		    xmlRpcClient.setJoomlaInstallationUrl(url);
		    try {
			// login inserts the stored token into this same list on every attempt, so the list
			// grows by one entry per candidate tried. The caller's path was copied into components
			// beforehand, so the shift does not affect it.
			JoomlaUser jUser = login(parameters, true);
			jUser.setJoomlaUrl(url);
			// login built the user with the client's previous uri. This assignment makes the
			// working path the client's uri and overwrites the user's copy with it.
			jUser.setJoomlaUri(uri = components.get(i));
			jUser.setHttpUser(httpUser);
			jUser.setHttpPwd(httpPass);
			return jUser;
		    } catch (XMLRPCException e) {
			e.printStackTrace();
			// A reply that the XML-RPC client reports as an XML-RPC error ends the search.
			// manageError records it; a two-factor fault notifies the source and returns the
			// exception, and any other error returns the client with its error fields set. Other
			// failures move on to the next candidate path.
			if (xmlRpcClient.isXmlRpcError()) {
			    try {
				manageError();
			    } catch (TwoFactorAuthenticationException e1) {
				getTwoFactorAuthenticationSource().onTfa(
					this);
				return e1;
			    }
			    return this;
			}
		    } 
		    i++;
		}
		// Reached only when every candidate failed without an XML-RPC error. The error state of
		// the last attempt is recorded and the client is returned.
		manageError();
		return this;
	    } else if (commandName.equals(LOGIN)) {
		// The refresh flag is passed through, but login never reads it and always contacts the
		// server.
		return login(parameters, refresh);
	    }
	    if (commandName.equals(CATEGORIES)) {
		return fetchCategories(userName, password, refresh);
	    }
	    if (commandName.equals(TAGS)) {
		return fetchTags(userName, password, refresh);
	    }
	    if (commandName.equals(SAVE_CATEGORY)) {
		return saveCategory(userName, password, parameters);
	    }
	    if (commandName.equals(SAVE_TAG)) {
		return saveTag(userName, password, parameters);
	    }
	    if (commandName.equals(ARTICLES)) {
		// ARTICLES and USERS share a parameter layout: limit at index 2, offset at 3, the filter
		// map at 4 and the order map at 5. A missing index throws, and the general catch below
		// turns that into a return of this.
		Integer limit = (Integer) params.get(2);
		Integer offset = (Integer) params.get(3);
		HashMap<String, Object> filter = (HashMap<String, Object>) params
			.get(4);
		HashMap<String, Object> order = (HashMap<String, Object>) params
			.get(5);
		return getArticles(userName, password, limit, offset, filter,
			order, refresh);
	    }
	    if (commandName.equals(UPLOAD_ARTICLE_IMAGES)) {
		// Index 2 carries the article and index 3 the directory used as the local image cache.
		Article article = (Article) params.get(2);
		File cacheDir = (File) params.get(3);
		return uploadArticleImages(userName, password, cacheDir,
			article);
	    }
	    if (commandName.equals(SAVE_ARTICLE)) {
		return saveArticle(userName, password, parameters);
	    }

	    if (commandName.equals(MENUS)) {
		return getMenus(userName, password, refresh);
	    } else if (commandName.equals(MENU_ITEMS)) {
		// Index 2 names the menu type whose items are fetched.
		String menuType = (String) params.get(2);
		return getMenuItems(userName, password, menuType, refresh);
	    } else if (commandName.equals(SAVE_MENU_ITEM)) {
		JMenuItem menuItem = (JMenuItem) params.get(2);
		return saveMenuItem(userName, password, menuItem);
	    } else if (commandName.equals(SAVE_JUSER)) {
		return saveJUser(userName, password, parameters);
	    } else if (commandName.equals(SAVE_USERGROUPS)) {
		return saveUsergroup(userName, password, parameters);
	    } else if (commandName.equals(USERS)) {
		Integer limit = (Integer) params.get(2);
		Integer offset = (Integer) params.get(3);
		HashMap<String, Object> filter = (HashMap<String, Object>) params
			.get(4);
		HashMap<String, Object> order = (HashMap<String, Object>) params
			.get(5);
		return getUsers(userName, password, limit, offset, filter,
			order, refresh);
	    } else if (commandName.equals(MEDIA)) {
		// Index 2 is the media folder path; getMediaFiles treats an empty string as the root.
		String path = (String) params.get(2);
		return getMediaFiles(userName, password, path, refresh);
	    } else if (commandName.equals(FRONTPAGE)) {
		return getFrontpage(userName, password, refresh);
	    } else if (commandName.equals(SAVE_FRONTPAGE)) {
		return setFrontpage(userName, password,
			(ArrayList<Object>) parameters, refresh);
	    } else if (commandName.equals(USERGROUPS)) {
		return getUserGroups(userName, password, refresh);
	    } else if (commandName.equals(ACCESSLEVELS)) {
		return getAccessLevels(userName, password, refresh);
	    } else if (commandName.equals(SET_ACCESSLEVELS)) {
		return setAccessLevel(userName, password,
			(ArrayList<Object>) parameters, refresh);
	    } else if (commandName.equals(GET_JCONFIG)) {
		return getJoomlaConfig(userName, password, refresh);
	    } else if (commandName.equals(SET_JCONFIG)) {
		return setJoomlaConfig(userName, password, parameters, refresh);
	    } else if (commandName.equals(UPLOAD_FILE)) {
		// UPLOAD_FILE and UPLOAD_IMAGE run the same code: index 2 is the local file and index 3
		// the target path on the server.
		return uploadFile(userName, password, (File) params.get(2),
			(String) params.get(3));
	    } else if (commandName.equals(UPLOAD_IMAGE)) {
		return uploadFile(userName, password, (File) params.get(2),
			(String) params.get(3));
	    } else if (commandName.equals(WIDGET_INFO)) {
		return widgetInfo(userName, password);
	    }
	} catch (XMLRPCException e) {
	    // isDebug comes from BaseClient and only controls whether the stack trace is printed.
	    if (JoomlaClient.isDebug)
		e.printStackTrace();
	    try {
		// The exception object is returned instead of thrown. A caller tells outcomes apart by the
		// type of the result: data, this with its error fields set, or a resume-session or
		// two-factor exception returned after the source has been notified.
		manageError();
	    } catch (ResumeSessionException e1) {
		getResumeSessionSource().onResumeSession(this);
		return e1;
	    } catch (TwoFactorAuthenticationException e1) {
		getTwoFactorAuthenticationSource().onTfa(this);
		return e1;
	    }
	    return this;
	} catch (Exception e) {
	    // Non-XML-RPC failures, such as a bad parameter cast or a parse error in a reply, leave
	    // the error fields as they were and still return this.
	    e.printStackTrace();
	    return this;
	}
	// Reached only when no command name matched.
	return null;
    }

    /**
     * Uploads an article's pending images, rewrites their urls in place and returns the same
     * article object. Both loops upload into the folder /joooid and pass the article's category id
     * as a string, so getCategoryId must be non-null. A failure stops the work part way: images
     * handled before it are already uploaded and updated.
     */
    public Object uploadArticleImages(String userName, String password,
	    File cacheDir, Article article) throws Exception {

	if (article.uploadImageName.size() > 0) {
	    // uploadImageName and uploadImageBase64 are read by the same index, so they must be the
	    // same length. Each pair is uploaded without touching the layout.
	    for (int i = 0; i < article.uploadImageName.size(); i++) {
		uploadImage(userName, password, article.uploadImageName.get(i),
			article.uploadImageBase64.get(i), "/joooid", article
				.getCategoryId().toString());
	    }
	}

	List<Content> contents = article.layoutArray;
	// Second pass: images embedded in the layout contents, each one flagged by needUplaod.
	for (int i = 0; i < contents.size(); i++) {
	    ArrayList<ImageEntity> imageEntities = contents.get(i)
		    .getImagesToUplaod();

	    for (int ii = 0; ii < imageEntities.size(); ii++) {
		if (imageEntities.get(ii).needUplaod) {
		    String name = imageEntities.get(ii).name;
		    // The bytes are looked up in the cache under the image's current url, then saved again
		    // under its name before the upload. The local cache therefore holds the image under
		    // the key it will have on the server.
		    byte[] bytes = ImageCache.loadFromCache(cacheDir,
			    imageEntities.get(ii).url);
		    ImageCache.saveToCache(cacheDir,
			    imageEntities.get(ii).name, bytes);
		    String url = null;
		    try {
			url = uploadImage(userName, password, name, bytes,
				"/joooid", article.getCategoryId().toString());
		    } catch (Exception e) {
			// Logged and rethrown; call catches it as a general exception and returns the client.
			Log.e("EXCEPTION", e.getMessage());
			throw e;
		    }
		    // An unchanged image gives "", which is written back all the same.
		    imageEntities.get(ii).url = url;
		    // The index ii within getImagesToUplaod is passed so the content can find which of its
		    // images to update.
		    contents.get(i).updateImageUrl(imageEntities.get(ii), ii);
		}
	    }

	}

	// The article passed in is returned, now carrying the uploaded urls.
	return article;
    }

    /**
     * Builds the call that resends the last login. Its command is login, so it reaches login
     * through call, where the current two-factor token is inserted after the two stored
     * credentials.
     */
    @Override
    public BaseRemoteCall getResumeSessionCall() {

	ArrayList<String> parameters = new ArrayList<String>();
	parameters.add(userName);
	parameters.add(password);

	BaseRemoteCall baseRemoteCall = new BaseRemoteCall(this,
		"_framework__resumeSession", "login", true, parameters);

	baseRemoteCall.setDontSetAsLast(true);
	return baseRemoteCall;
    }

    /**
     * Copies the XML-RPC client's last error into this client's fields and raises the two
     * specialized exceptions. errorType is 1 for the two client-side codes and 2 for anything
     * else. errorCode must be set, since a null value fails at the equals check. Fault code 804
     * throws ResumeSessionException and 803 throws TwoFactorAuthenticationException; any other
     * fault code, or none, returns normally with the fields filled.
     */
    public void manageError() throws ClientException {
	this.errorCode = xmlRpcClient.errorCode;

	if (errorCode.equals("XML-RPC ERROR")
		|| errorCode.equals("RPC-CLIENT ERROR")) {
	    errorType = 1;
	} else {
	    errorType = 2;
	}

	this.errorMessage = xmlRpcClient.errorString;
	// The details and the optional builder report are joined with no separator; with no builder,
	// only the client's details remain.
	this.errorDetail = xmlRpcClient.getErrorDetails()
		+ (userErrorBuilder == null ? "" : userErrorBuilder.getReport());

	// When faultCode is null, neither exception is raised and the method just returns.
	if (xmlRpcClient.faultCode != null) {
	    if (xmlRpcClient.faultCode.intValue() == 804) {
		throw new ResumeSessionException();
	    } else if (xmlRpcClient.faultCode.intValue() == 803) {
		throw new TwoFactorAuthenticationException();
	    }
	}
    }

    /**
     * Authenticates with the site and builds a JoomlaUser from the user-info reply; every call
     * contacts the server and overwrites the LOGIN cache entry. The list given must hold at least
     * the user name and password and must be modifiable, because the token is inserted at index 2
     * and later entries shift right. firstname, lastname, email and userid must be present in the
     * reply, and userid must parse as an int.
     */
    @SuppressWarnings("unchecked")
    public JoomlaUser login(Object parameters, boolean refresh)
	    throws Exception {
	ArrayList<String> params = (ArrayList<String>) parameters;
	String userName = params.get(0);
	String password = params.get(1);

	// For example, [user, pass] becomes [user, pass, null] when no token was set, and [user, pass,
	// path] becomes [user, pass, tfaToken, path].
	params.add(2, tfaToken);

	this.userName = userName;
	this.password = password;

	String token = "";

	// After the insert the size test always passes, so only a null token leaves token as the empty
	// string that is then sent.
	if (params.size() >= 3 && params.get(2) != null) {
	    token = new String(params.get(2));
	}

	// The first argument is an empty application key, followed by the credentials and the token.
	Map<String, Object> struct = (Map<String, Object>) xmlRpcClient.call(
		"blogger.getUserInfo", "", userName, password, token);
	// imagepath and version both fall back to "images" when absent.
	JoomlaUser jUser = new JoomlaUser(url, uri, userName, password,
		httpUser, httpPass, struct.get("firstname").toString(), struct
			.get("lastname").toString(), struct.get("email")
			.toString(), Integer.parseInt(struct.get("userid")
			.toString()),
		struct.get("imagepath") != null ? struct.get("imagepath").toString() : "images", struct.get("version") != null ? struct.get("version").toString() : "images");

	if (struct.containsKey("tags")) {
	    // Only the exact string "true" enables tag support. Any other string turns it off, and a
	    // non-String value fails the cast.
	    jUser.setTagsSupported(((String) struct.get("tags")).equals("true"));
	}

	if (struct.containsKey("access")) {
	    HashMap<String, HashMap<String, String>> access = (HashMap<String, HashMap<String, String>>) struct
		    .get("access");
	    // The access map is keyed "0", "1", up to size minus one and read in that order. A gap in
	    // the keys yields a null entry and a NullPointerException.
	    for (int i = 0; i < access.size(); i++) {
		HashMap<String, String> levelData = access.get(Integer
			.toString(i));

		jUser.addAccessLevel(new AccessLevel(Integer
			.parseInt(levelData.get("id")), levelData.get("title")));
	    }
	}

	if (struct.containsKey("language")) {
	    HashMap<String, HashMap<String, String>> languages = (HashMap<String, HashMap<String, String>>) struct
		    .get("language");

	    // A catch-all entry with id "0" and code "*" is added before the site's languages, so it
	    // comes first whenever languages are sent.
	    jUser.addLanguage(new Language("0", "All languages", "*"));

	    for (int i = 0; i < languages.size(); i++) {
		HashMap<String, String> languageData = languages.get(Integer
			.toString(i));

		jUser.addLanguage(new Language(languageData.get("lang_id"),
			languageData.get("title"), languageData.get("lang_code")));
	    }

	}
	try {
	    // Updated is true only for the version exactly "3.0.0". A missing version
	    // (NullPointerException) or a non-String one (ClassCastException) lands in the catch and
	    // also gives false.
	    if (!((String) struct.get("version")).equals("3.0.0")) {
		jUser.setUpdated(false);
	    } else {
		jUser.setUpdated(true);
	    }
	} catch (Exception e) {
	    jUser.setUpdated(false);
	}
	log(jUser.toString());
	setCache(LOGIN, jUser);
	return jUser;
    }

    /**
     * Creates or edits an article from the Article at index 2. An id above zero switches to
     * blogger.editPost and sends the id; a null, zero or negative id creates a new post. Dates use
     * the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone, and a null date is sent
     * as the string "0".
     */
    public String saveArticle(String userName, String password,
	    Object parameters) throws Exception {
	ArrayList<?> params = (ArrayList<?>) parameters;
	Article article = (Article) params.get(2);

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
	// current_date carries the device clock at save time, formatted the same way.
	String currentDate = simpleDateFormat.format(new Date());

	HashMap<String, Object> struct = new HashMap<String, Object>();
	String commandName = "blogger.newPost";
	if (article.getId() != null && article.getId().intValue() > 0) {
	    commandName = "blogger.editPost";
	    struct.put("id", article.getId());
	}

	struct.put("title", article.getTitle());
	struct.put("alias", article.getAlias());
	struct.put("catid", article.getCategoryId());
	struct.put("introtext", article.getIntrotext());
	struct.put("fulltext", article.getFulltext());
	struct.put("state", article.getState());
	struct.put("access", article.getAccess());
	struct.put("featured", article.getFrontpage());
	struct.put("language", article.getLanguage());
	struct.put("current_date", currentDate);
	struct.put("created_by", article.getUserid());
	struct.put("created_by_alias", article.getCreateByAlias());
	struct.put(
		"created",
		article.getCreatedate() != null ? simpleDateFormat
			.format(article.getCreatedate()) : "0");
	struct.put(
		"publish_up",
		article.getStartdate() != null ? simpleDateFormat
			.format(article.getStartdate()) : "0");
	struct.put(
		"publish_down",
		article.getStopdate() != null ? simpleDateFormat
			.format(article.getStopdate()) : "0");
	struct.put("metakey", article.getMetakeywords());
	struct.put("metadesc", article.getMetadescription());
	struct.put("metadata", article.getMetadata());
	struct.put("images", article.getImages());
	struct.put("tags", article.getTags());

	// The reply is cast to String, so a non-string reply throws ClassCastException, which call
	// catches as a general exception.
	String res = (String) xmlRpcClient.call(commandName, "key", userName,
  password, struct);
	return res;
    }

    /**
     * Always sends blogger.newCategory, with the category id among the arguments. XML-RPC
     * parameters are positional, so this argument order is what the server reads.
     */
    public String saveCategory(String userName, String password,
	    Object parameters) throws Exception {
	ArrayList<?> params = (ArrayList<?>) parameters;
	Category category = (Category) params.get(2);
	return (String) xmlRpcClient.call("blogger.newCategory", "key", userName,
		password, category.getTitle(), category.getAlias(),
		category.getDescription(), category.getParentId(),
		category.getState(), category.getAccess(),
		category.getUserid(), category.getLanguage(),
		category.getMetakeywords(), category.getMetadescription(),
		category.getMetadata(), category.getId(), category.getTags(), category.getIntroImage());
    }

    /**
     * Same positional layout as saveCategory up to the metadata, followed by the id, with no tags
     * or intro image.
     */
    public String saveTag(String userName, String password,
	    Object parameters) throws Exception {
	ArrayList<?> params = (ArrayList<?>) parameters;
	JTag tag = (JTag) params.get(2);
	return (String) xmlRpcClient.call("blogger.newTag", "key", userName,
		password, tag.getTitle(), tag.getAlias(),
		tag.getDescription(), tag.getParentId(),
		tag.getState(), tag.getAccess(),
		tag.getUserid(), tag.getLanguage(),
		tag.getMetakeywords(), tag.getMetadescription(),
		tag.getMetadata(), tag.getId());
    }

    /**
     * Lets a reply be walked as an array whether the server sent a list or a single value. An
     * array is returned as is; anything else, including null, is wrapped in a one-element array.
     */
    public Object[] getAsList(Object array) {
	if (array instanceof Object[]) {
	    return (Object[]) array;
	} else {
	    Object[] result = new Object[1];
	    result[0] = array;
	    return result;
	}
    }

    @SuppressWarnings("unchecked")
    ArrayList<Category> fetchCategories(String userName, String password,
	    boolean refresh) throws Exception {
	if (refresh || getCache(CATEGORIES) == null) {

	    ArrayList<Category> categories = new ArrayList<Category>();

	    // Credentials are sent as empty strings after the fixed key "key"; most calls below follow
	    // this pattern.
	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "blogger.getUsersBlogs", "key", "", ""));
	    for (Object element : arr) {
		Map<String, Object> struct = (Map<String, Object>) element;
		ArrayList<Integer> tagsIds = getTagIds((Map<String, Object>) struct
			.get("tags"));

		// id must arrive as a String, since it is cast rather than converted. The other numeric
		// fields go through toString, so strings and numbers both parse, and a missing field
		// becomes null.
		Category category = new Category(
			struct.get("id") != null ? Integer
				.valueOf(((String) struct.get("id"))) : null,
				struct.get("title") != null ? struct.get("title")
					.toString() : null,
				struct.get("alias") != null ? struct.get("alias")
					.toString() : null,
				struct.get("path") != null ? struct.get("path")
					.toString() : null,
				struct.get("date") != null ? struct.get("date")
					.toString() : null,
				struct.get("published") != null ? Integer
					.parseInt(struct.get("published")
						.toString()) : null,
				struct.get("access") != null ? Integer
					.parseInt(struct.get("access")
						.toString()) : null,
				struct.get("parent_id") != null ? Integer
					.parseInt(struct.get("parent_id")
						.toString()) : null,
				struct.get("level") != null ? Integer
					.parseInt(struct.get("level")
						.toString()) : null,
				struct.get("description") != null ? struct.get(
					"description").toString() : null,
				struct.get("permissions") != null ? struct.get(
					"permissions").toString() : null,
				struct.get("language") != null ? struct.get(
					"language").toString() : null,
				struct.get("created_user_id") != null ? Integer
					.parseInt(struct.get("created_user_id")
						.toString()) : null, struct
					.get("author_name") != null ? struct.get(
						"author_name").toString() : null,
				struct.get("metadesc") != null ? struct.get(
					"metadesc").toString() : null, struct
					.get("metakey") != null ? struct.get(
					"metakey").toString() : null,
				struct.get("metadata") != null ? struct.get(
					"metadata").toString() : null,
				tagsIds, struct.get("image") != null ? struct.get("image").toString() : null);

		categories.add(category);

	    }
	    log(categories.toString());
	    // Cached under CATEGORIES; later calls without refresh return this list from the cache
	    // without contacting the server.
	    setCache(CATEGORIES, categories);
	    return categories;
	} else {
	    log(getCache(CATEGORIES).toString());
	    return (ArrayList<Category>) getCache(CATEGORIES);
	}
    }

    @SuppressWarnings("unchecked")
    ArrayList<JTag> fetchTags(String userName, String password,
	    boolean refresh) throws Exception {
	// Same caching and parsing rules as fetchCategories, keyed by TAGS; tags carry no tag ids or
	// image.
	if (refresh || getCache(TAGS) == null) {

	    ArrayList<JTag> tags = new ArrayList<JTag>();

	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "blogger.getTags", "key", "", ""));
	    for (Object element : arr) {
		Map<String, Object> struct = (Map<String, Object>) element;

		JTag tag = new JTag(
			struct.get("id") != null ? Integer
				.valueOf(((String) struct.get("id"))) : null,
				struct.get("title") != null ? struct.get("title")
					.toString() : null,
				struct.get("alias") != null ? struct.get("alias")
					.toString() : null,
				struct.get("path") != null ? struct.get("path")
					.toString() : null,
				struct.get("date") != null ? struct.get("date")
					.toString() : null,
				struct.get("published") != null ? Integer
					.parseInt(struct.get("published")
						.toString()) : null,
				struct.get("access") != null ? Integer
					.parseInt(struct.get("access")
						.toString()) : null,
				struct.get("parent_id") != null ? Integer
					.parseInt(struct.get("parent_id")
						.toString()) : null,
				struct.get("level") != null ? Integer
					.parseInt(struct.get("level")
						.toString()) : null,
				struct.get("description") != null ? struct.get(
					"description").toString() : null,
				struct.get("permissions") != null ? struct.get(
					"permissions").toString() : null,
				struct.get("language") != null ? struct.get(
					"language").toString() : null,
				struct.get("created_user_id") != null ? Integer
					.parseInt(struct.get("created_user_id")
						.toString()) : null, struct
					.get("author_name") != null ? struct.get(
						"author_name").toString() : null,
				struct.get("metadesc") != null ? struct.get(
					"metadesc").toString() : null, struct
					.get("metakey") != null ? struct.get(
					"metakey").toString() : null,
				struct.get("metadata") != null ? struct.get(
					"metadata").toString() : null);

		tags.add(tag);

	    }
	    log(tags.toString());
	    setCache(TAGS, tags);
	    return tags;
	} else {
	    log(getCache(TAGS).toString());
	    return (ArrayList<JTag>) getCache(TAGS);
	}
    }

    /**
     * Turns the reply's tags map into ids. The map is keyed "0" up to size minus one, and each
     * value is a map whose "id" parses as an int; for example {"0": {"id": "4"}, "1": {"id": "9"}}
     * gives [4, 9]. A null map gives an empty list, and a missing key gives a
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<Integer> getTagIds(Map<String, Object> tags) {
	ArrayList<Integer> tagIds = new ArrayList<Integer>();
	
	if (tags == null) {
	    return tagIds;
	}
	
	for (int i = 0; i < tags.size(); i++) {
	    Map<String, String> tag = (Map<String, String>) tags.get(""
		    + i);
	    tagIds.add(Integer.valueOf(tag.get("id")));
	}
	return tagIds;
    }

    /**
     * Fetches one page of articles with blogger.getRecentPosts. The cache key appends limit,
     * order, filter and offset to ARTICLES through their string forms; for example limit 20,
     * offset 0 and null maps give getArticles20nullnull0. A refresh calls deleteCacheGroup for
     * ARTICLES before fetching.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Article> getArticles(String userName, String password,
	    Integer limit, Integer offset, HashMap<String, Object> filter,
	    HashMap<String, Object> order, boolean refresh) throws Exception {
	String extraKey = ARTICLES + limit + order + filter + offset;
	if (refresh) {
	    deleteCacheGroup(ARTICLES);
	}
	if (refresh || getCache(extraKey) == null) {
	    // Positional arguments: key, "0", two empty credentials, offset, "0", limit, then the
	    // filter and order maps.
	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "blogger.getRecentPosts", "key", "0", "", "", offset, "0",
		    limit, filter, order));
	    ArrayList<Article> articles = new ArrayList<Article>();
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];

		ArrayList<Integer> tagsIds = getTagIds((Map<String, Object>) struct
			.get("tags"));

		Article article = null;
		// Missing fields get defaults rather than null: 0 for userid and postid, 1 for state, "*"
		// for language and "" for text fields, while catid and access stay null. frontpage is true
		// only when the value equals the String "1", so a numeric 1 reads as false.
		article = new Article(
			struct.get("userid") != null ? Integer.parseInt(struct
				.get("userid").toString()) : 0,
			struct.get("postid") != null ? Integer.parseInt(struct
				.get("postid").toString()) : 0,
			struct.get("catid") != null ? Integer.valueOf(struct
				.get("catid").toString()) : null,
			struct.get("title") != null ? struct.get("title")
				.toString() : "",
			struct.get("alias") != null ? struct.get("alias")
				.toString() : "",
			struct.get("description") != null ? struct.get(
				"description").toString() : "",
			struct.get("text_more") != null ? struct.get(
				"text_more").toString() : "",
			struct.get("date") != null ? struct.get("date")
				.toString() : "",
			struct.get("state") != null ? Integer.parseInt(struct
				.get("state").toString()) : 1,
			struct.get("access") != null ? Integer
				.parseInt(struct.get("access").toString())
				: null,
			struct.get("frontpage") != null ? Boolean
				.parseBoolean(struct.get("frontpage").equals(
					"1") ? "true" : "false")
				: false, struct.get("permissions") != null ? struct
				.get("permissions").toString() : "", struct
				.get("language") != null ? struct.get("language")
				.toString() : "*", struct.get("author_name") != null ? struct
				.get("author_name").toString() : "", struct
				.get("created_by_alias") != null ? struct.get(
				"created_by_alias").toString() : "", struct
				.get("publish_down") != null ? struct.get(
				"publish_down").toString() : "", struct
				.get("date_created") != null ? struct.get(
				"date_created").toString() : "", struct
				.get("metadesc") != null ? struct
				.get("metadesc").toString() : "", struct
				.get("metakey") != null ? struct.get("metakey")
				.toString() : "", struct.get("metadata") != null ? struct
				.get("metadata").toString() : "", struct
				.get("images") != null ? struct.get("images")
				.toString() : "", struct.get("urls") != null ? struct
				.get("urls").toString() : "",
			tagsIds, struct.get("link") != null ? struct.get("link").toString() : "");

		articles.add(article);
	    }
	    log(articles.toString());
	    setCache(extraKey, articles);
	    return articles;
	} else {
	    log(getCache(extraKey).toString());
	    return (ArrayList<Article>) getCache(extraKey);
	}

    }

    /**
     * Reads all menus with joooid.getMenuList and caches them under MENUS; every field is optional
     * and becomes null when missing.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JMenu> getMenus(String userName, String password,
	    boolean refresh) throws Exception {
	if (refresh || getCache(MENUS) == null) {
	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "joooid.getMenuList", "key", "", ""));
	    ArrayList<JMenu> menus = new ArrayList<JMenu>();
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];
		menus.add(new JMenu(
			struct.get("id") != null ? Integer.parseInt(struct.get(
				"id").toString()) : null,
			struct.get("menutype") != null ? struct.get("menutype")
				.toString() : null,
			struct.get("title") != null ? struct.get("title")
				.toString() : null,
			struct.get("description") != null ? struct.get(
				"description").toString() : null));
	    }
	    log(menus.toString());
	    setCache(MENUS, menus);
	    return menus;
	} else {
	    log(getCache(MENUS).toString());
	    return (ArrayList<JMenu>) getCache(MENUS);
	}
    }

    /**
     * Creates or updates a menu item through joooid.newMenuItem; the item's id is sent last, after
     * the other fields in positional order.
     */
    public String saveMenuItem(String userName, String password,
	    JMenuItem menuItem) throws Exception {
	String res = (String) xmlRpcClient.call("joooid.newMenuItem", "key",
		"", "", menuItem.getTitle(), menuItem.getAlias(),
		menuItem.getNote(), menuItem.getMenutype(),
		menuItem.getComponentId(), menuItem.getLink(),
		menuItem.getPublished(), menuItem.getAccess(),
		menuItem.getParentid(), menuItem.getImg(),
		menuItem.getOrdering(), menuItem.getParams(),
		menuItem.getLanguage(), menuItem.getType(), menuItem.getId());
	return res;
    }

    /**
     * Reads the items of one menu type. A published value that does not parse is logged with the
     * item id and left null, so the list still builds. Parse errors in the other numeric fields
     * abort the call.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JMenuItem> getMenuItems(String userName, String password,
	    String menuType, boolean refresh) throws Exception {
	if (refresh || getCache(MENU_ITEMS) == null) {
	    ArrayList<JMenuItem> menuItems = new ArrayList<JMenuItem>();
	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "joooid.getMenuItems", "key", "", "", menuType));
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];
		Integer published = null;
		try {
		    published = struct.get("published") != null ? Integer
			    .parseInt(struct.get("published").toString()) : null;
		} catch (Exception e) {
		    Log.e("XMLRCP", struct.get("id") + Log.getStackTraceString(e));
		}
		JMenuItem menuItem = new JMenuItem(
			struct.get("id") != null ? Integer.parseInt(struct.get(
				"id").toString()) : null,
				struct.get("menutype") != null ? struct.get("menutype")
				.toString() : null,
				struct.get("title") != null ? struct.get("title")
				.toString() : null,
				struct.get("alias") != null ? struct.get("alias").toString()
				: null,
				struct.get("note") != null ? struct.get("note").toString()
				: null,
				struct.get("path") != null ? struct.get("path").toString()
				: null,
				struct.get("link") != null ? struct.get("link").toString()
				: null, struct.get("parent_id") != null ? Integer
				.parseInt(struct.get("parent_id").toString()) : null,
				struct.get("level") != null ? Integer.parseInt(struct.get(
						"level").toString()) : null, struct.get("ordering") != null ? Integer
							.parseInt(struct.get("ordering").toString())
							: null, struct.get("access") != null ? Integer
							.parseInt(struct.get("access").toString())
							: null, struct.get("img") != null ? struct.get("img")
							.toString() : null,
							struct.get("params") != null ? struct.get("params").toString()
							: null, struct.get("home") != null ? struct.get("home")
							.toString() : null, struct.get("language") != null ? struct
							.get("language").toString() : null,

							published,
							struct.get("access_level") != null ? struct.get("access_level").toString() : null,
							struct.get("name") != null ? struct.get("name")
							.toString() : null,
							struct.get("type") != null ? struct.get("type")
							.toString() : null);

		menuItems.add(menuItem);

	    }
	    log(menuItems.toString());
	    // Stored under MENU_ITEMS followed by the menu type, so each menu type has its own entry.
	    setCache(MENU_ITEMS + menuType, menuItems);
	    return menuItems;
	} else {
	    log(getCache(MENU_ITEMS + menuType).toString());
	    return (ArrayList<JMenuItem>) getCache(MENU_ITEMS + menuType);
	}
    }

    /**
     * Reads a page of users with joooid.getUsersList. The cache key is USERS followed by limit,
     * order and filter; for example limit 10 with null maps gives getUsers10nullnull. A refresh
     * calls deleteCacheGroup for USERS before fetching.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JUser> getUsers(String userName, String password,
	    int limit, int offset, HashMap<String, Object> filter,
	    HashMap<String, Object> order, boolean refresh) throws Exception {
	if (refresh) {
	    deleteCacheGroup(USERS);
	}
	if (refresh || getCache(USERS + limit + order + filter) == null) {

	    // The outer getAsList receives an array and returns it unchanged.
	    Object[] arr = getAsList(getAsList((Object[]) xmlRpcClient.call(
		    "joooid.getUsersList", "key", "", "", limit, offset,
		    filter, order)));

	    ArrayList<JUser> users = new ArrayList<JUser>();
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];
		ArrayList<String> groups = new ArrayList<String>();

		// group_names holds one group per line. Carriage returns are dropped before splitting on
		// newlines, so "Registered\r\nAuthor" gives [Registered, Author], and StringTokenizer
		// skips empty lines.
		if (struct.get("group_names") != null) {
		    String tmpGroups = struct.get("group_names").toString()
			    .replace("\r", "");
		    StringTokenizer st = new StringTokenizer(tmpGroups, "\n");
		    while (st.hasMoreElements()) {
			groups.add((String) st.nextElement());
		    }
		}
		JUser user = new JUser(struct.get("userId") != null ? struct
			.get("userId").toString() : null, struct.get("name") != null ? struct
			.get("name").toString() : null, struct
			.get("username") != null ? struct.get("username")
			.toString() : null, struct.get("email") != null ? struct
			.get("email").toString() : null, struct.get("block") != null ? Integer
			.parseInt(struct.get("block").toString()) : null,
			struct.get("group_count") != null ? Integer
				.parseInt(struct.get("group_count").toString())
				: null, groups);

		users.add(user);
	    }
	    log(users.toString());
	    setCache(USERS + limit + order + filter, users);
	    return users;
	} else {
	    log(getCache(USERS + limit + order + filter).toString());
	    return (ArrayList<JUser>) getCache(USERS + limit + order + filter);
	}
    }

    /**
     * Creates or updates a user through joooid.addUser. Index 2 is the JUser and index 3 a single
     * string of groups sent as is. getBlock must be non-null, and the reply must be an Integer,
     * which is returned as text.
     */
    public String saveJUser(String userName, String password,
	    Object parameters) throws Exception {
	ArrayList<?> params = (ArrayList<?>) parameters;
	JUser user = (JUser) params.get(2);
	String groups = (String) params.get(3);

	Integer result = (Integer) xmlRpcClient.call("joooid.addUser", "key",
		"", "", user.getUserName(), user.getPassword(),
		user.getName(), user.getEmail(), user.getBlock().toString(),
		groups, user.getId(), "");

	return result.toString();
    }

    /**
     * Lists a media folder. A folder entry gets a fixed size of 4096 and a file gets its size
     * parsed from the reply as a long. The reply must be an array, since it is not wrapped with
     * getAsList.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JMedia> getMediaFiles(String userName, String password,
	    String path, boolean refresh) throws Exception {
	if (refresh || getCache(MEDIA + path) == null) {
	    ArrayList<JMedia> files = new ArrayList<JMedia>();
	    Object[] arr = (Object[]) xmlRpcClient.call(
		    "metaWeblog.mediaGetFileList", "key", "", "", path);
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];
		String fileType = (String) struct.get("type");
		// The path is normalized inside the loop: an empty path becomes "/" and double slashes
		// collapse, so "/images//a" becomes "/images/a". The cache is checked with the path as
		// given but written with the normalized one, and an empty reply leaves the path unchanged.
		if (path.equals("")) {
		    path = "/";
		} else {
		    path = path.replace("//", "/");
		}
		// type must be present; a missing value throws NullPointerException.
		if (fileType.equals("dir")) {
		    files.add(new JMedia(struct.get("name").toString(), path,
			    4096, true));
		} else {
		    files.add(new JMedia(struct.get("name").toString(), path,
			    Long.parseLong(struct.get("size").toString()), false));
		}
	    }
	    log(files.toString());
	    setCache(MEDIA + path, files);
	    return files;
	} else {
	    log(getCache(MEDIA + path).toString());
	    return (ArrayList<JMedia>) getCache(MEDIA + path);
	}
    }

    /**
     * Sends the ids of the given articles as strings to joooid.setFrontpage; an article without an
     * id contributes the string "null". refresh is not read.
     */
    public Object setFrontpage(String userName, String password,
	    ArrayList<Object> parameters, boolean refresh) throws Exception {
	ArrayList<Article> articles = (ArrayList<Article>) parameters.get(2);
	String[] ids = new String[articles.size()];
	for (int i = 0; i < articles.size(); i++) {
	    ids[i] = articles.get(i).getId() + "";
	}

	Object result = (String) xmlRpcClient.call("joooid.setFrontpage", "key",
		"", "", ids);
	return result;
    }

    /**
     * Reads the featured articles with the same field defaults as getArticles, but tag ids are
     * never filled in, and the result is cached under the single key FRONTPAGE.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Article> getFrontpage(String userName, String password,
	    boolean refresh) throws Exception {
	if (refresh || getCache(FRONTPAGE) == null) {

	    ArrayList<Article> articles = new ArrayList<Article>();

	    Object[] arr = (Object[]) xmlRpcClient.call(
		    "joooid.getFrontpage", "key", "", "");
	    for (int i = 0; i < arr.length; i++) {
		Map<String, Object> struct = (Map<String, Object>) arr[i];

		ArrayList<Integer> tagsIds = new ArrayList<Integer>();

		Article article = null;
		article = new Article(
			struct.get("userid") != null ? Integer.parseInt(struct
				.get("userid").toString()) : 0,
			struct.get("postid") != null ? Integer.parseInt(struct
				.get("postid").toString()) : 0,
			struct.get("catid") != null ? Integer.valueOf(struct
				.get("catid").toString()) : null,
			struct.get("title") != null ? struct.get("title")
				.toString() : "",
			struct.get("alias") != null ? struct.get("alias")
				.toString() : "",
			struct.get("description") != null ? struct.get(
				"description").toString() : "",
			struct.get("text_more") != null ? struct.get(
				"text_more").toString() : "",
			struct.get("date") != null ? struct.get("date")
				.toString() : "",
			struct.get("state") != null ? Integer.parseInt(struct
				.get("state").toString()) : 1,
			struct.get("access") != null ? Integer
				.parseInt(struct.get("access").toString())
				: null,
			struct.get("frontpage") != null ? Boolean
				.parseBoolean(struct.get("frontpage").equals(
					"1") ? "true" : "false")
				: false, struct.get("permissions") != null ? struct
				.get("permissions").toString() : "", struct
				.get("language") != null ? struct.get("language")
				.toString() : "*", struct.get("author_name") != null ? struct
				.get("author_name").toString() : "", struct
				.get("created_by_alias") != null ? struct.get(
				"created_by_alias").toString() : "", struct
				.get("publish_down") != null ? struct.get(
				"publish_down").toString() : "", struct
				.get("date_created") != null ? struct.get(
				"date_created").toString() : "", struct
				.get("metadesc") != null ? struct
				.get("metadesc").toString() : "", struct
				.get("metakey") != null ? struct.get("metakey")
				.toString() : "", struct.get("metadata") != null ? struct
				.get("metadata").toString() : "", struct
				.get("images") != null ? struct.get("images")
				.toString() : "", struct.get("urls") != null ? struct
				.get("urls").toString() : "",
			tagsIds, struct.get("link") != null ? struct.get("link").toString() : "");

		articles.add(article);
	    }
	    log(articles.toString());
	    setCache(FRONTPAGE, articles);
	    return articles;
	} else {
	    log(getCache(FRONTPAGE).toString());
	    return (ArrayList<Article>) getCache(FRONTPAGE);
	}

    }

    /**
     * Reads the user groups. refresh is a Boolean that is unboxed in the test, so a null value
     * throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JGroup> getUserGroups(String userName, String password,
	    Boolean refresh) throws Exception {
	if (refresh || getCache(USERGROUPS) == null) {

	    ArrayList<JGroup> groups = new ArrayList<JGroup>();

	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "joooid.getUsergroups", "key", "", ""));
	    for (Object element : arr) {
		Map<String, Object> struct = (Map<String, Object>) element;

		// "id" and "parent_id" must be Strings; any other type fails the cast.
		Integer level = Integer.parseInt((String) struct.get("id"));
		// parent_id follows the same String rule; a group without one throws NumberFormatException
		// from parseInt(null).
		Integer parent = Integer.parseInt((String) struct.get("parent_id"));
		
		// The parsed id, held in level, is the group's first constructor argument.
		JGroup group = new JGroup(level, struct
			.get("title") != null ? struct.get("title")
				.toString() : null, struct
				.get("level") != null ? struct.get("level")
			.toString() : null, parent, struct
			.get("user_count") != null ? struct.get("user_count")
			.toString() : null);

		groups.add(group);

	    }
	    log(groups.toString());
	    setCache(USERGROUPS, groups);
	    return groups;
	} else {
	    log(getCache(USERGROUPS).toString());
	    return (ArrayList<JGroup>) getCache(USERGROUPS);
	}

    }

    /**
     * Creates or updates the group at index 2, sending its parent id, title and id in that order.
     */
    public String saveUsergroup(String userName, String password,
	    Object parameters) throws Exception {
	ArrayList<?> params = (ArrayList<?>) parameters;
	JGroup group = (JGroup) params.get(2);
	return (String) xmlRpcClient.call("joooid.addUsergroup", "key", "", "",
		group.getParentId(), group.getTitle(), group.getId());
    }

    /**
     * Saves an access level: index 2 is the level title, index 3 the group list and index 4 the
     * id. Unlike most calls, it sends the real credentials. The group list is copied into a String
     * array before being sent.
     */
    @SuppressWarnings("unchecked")
    public String setAccessLevel(String userName, String password,
	    ArrayList<Object> parameters, boolean refresh) throws Exception {
	String level = (String) parameters.get(2);
	ArrayList<String> groups = (ArrayList<String>) parameters.get(3);
	String[] strGroups = new String[groups.size()];
	for (int i = 0; i < groups.size(); i++) {
	    strGroups[i] = groups.get(i);
	}
	Integer id = (Integer) parameters.get(4);
	return (String) xmlRpcClient.call("joooid.addAccessLevel", "key",
		userName, password, level, strGroups, id);

    }

    /**
     * Reads the access levels; a missing id becomes 0. Unlike the other readers, a fresh fetch is
     * not logged.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<JAccessLevel> getAccessLevels(String userName,
	    String password, Boolean refresh) throws Exception {
	if (refresh || getCache(ACCESSLEVELS) == null) {

	    ArrayList<JAccessLevel> levels = new ArrayList<JAccessLevel>();
	    Object[] arr = getAsList((Object[]) xmlRpcClient.call(
		    "joooid.getAccessLevelList", "key", "", ""));
	    for (Object element : arr) {
		Map<String, Object> struct = (Map<String, Object>) element;
		int level = struct.get("id") != null ? Integer
			.parseInt(struct.get("id").toString()) : 0;
		levels.add(new JAccessLevel(
			level,
			struct.get("title") != null ? struct.get("title")
				.toString() : null,
			struct.get("rules") != null ? struct.get("rules")
				.toString() : null));
	    }
	    setCache(ACCESSLEVELS, levels);
	    return levels;
	} else {
	    log(getCache(ACCESSLEVELS).toString());
	    return (ArrayList<JAccessLevel>) getCache(ACCESSLEVELS);
	}
    }

    /**
     * Reads the site configuration into a JConfig. Only offline, debug and debug_lang treat an
     * empty string like a missing value; every other numeric field is parsed as given, so an empty
     * string there throws NumberFormatException.
     */
    @SuppressWarnings("unchecked")
    public JConfig getJoomlaConfig(String userName, String password,
	    Boolean refresh) throws Exception {
	if (refresh || getCache(GET_JCONFIG) == null) {

	    Map<String, Object> struct = (Map<String, Object>) xmlRpcClient
		    .call("joooid.getConfig", "key", "", "");

	    JConfig config = new JConfig(
		    struct.get("offline") != null
			    && !struct.get("offline").toString().equals("") ? Integer
			    .parseInt(struct.get("offline").toString())
			    : null,
			    struct.get("offline_message") != null ? struct.get(
				    "offline_message").toString() : null,
				    struct.get("display_offline_message") != null ? Integer
					    .parseInt(struct.get("display_offline_message")
						    .toString()) : null,
					    struct.get("offline_image") != null ? struct.get("offline_image")
						    .toString() : null,
						    struct.get("sitename") != null ? struct.get("sitename")
							    .toString() : null,
							    struct.get("list_limit") != null ? Integer
								    .parseInt(struct.get("list_limit").toString())
								    : null,
								    struct.get("access") != null ? Integer
									    .parseInt(struct.get("access").toString())
									    : null,
									    struct.get("debug") != null
									    && !struct.get("debug").toString().equals("") ? Integer
									    .parseInt(struct.get("debug").toString())
									    : null,
									    struct.get("debug_lang") != null
									    && !struct.get("debug_lang").toString().equals("") ? Integer
									    .parseInt(struct.get("debug_lang").toString())
									    : null,
									    struct.get("dbtype") != null ? struct.get("dbtype")
										    .toString() : null,
										    struct.get("host") != null ? struct.get("host")
											    .toString() : null,
											    struct.get("user") != null ? struct.get("user")
												    .toString() : null,
												    struct.get("password") != null ? struct
													    .get("password").toString() : null,
													    struct.get("db") != null ? struct.get("db")
														    .toString() : null,
														    struct.get("db_prefix") != null ? struct
															    .get("db_prefix").toString() : null,
															    struct.get("error_reporting") != null ? struct
																    .get("error_reporting").toString() : null,
																    struct.get("mailfrom") != null ? struct
																	    .get("mailfrom").toString() : null,
																	    struct.get("fromname") != null ? struct
																		    .get("fromname").toString() : null,
																		    struct.get("caching") != null ? Integer
																			    .parseInt(struct.get("caching").toString())
																			    : null,
																			    struct.get("cachetime") != null ? Integer
																				    .parseInt(struct.get("cachetime")
																					    .toString()) : null,
																					    struct.get("MetaDesc") != null ? struct
																						    .get("MetaDesc").toString()
																						    : null, struct.get("MetaKeys") != null ? struct
																							    .get("MetaKeys").toString()
																							    : null, struct.get("MetaTitle") != null ? struct
																								    .get("MetaTitle").toString()
																								    : null, struct.get("MetaAuthor") != null ? struct
																									    .get("MetaAuthor").toString()
																									    : null, struct.get("MetaVersion") != null ? struct
																										    .get("MetaVersion")
																										    .toString()
																											    : null,
																											    struct.get("robots") != null ? struct
																												    .get("robots").toString()
																												    : null,
																												    struct.get("sef") != null ? Integer
																													    .parseInt(struct.get("sef")
																														    .toString()) : null,
																														    struct.get("sef_rewrite") != null ? Integer
																															    .parseInt(struct.get(
																																    "sef_rewrite")
																																    .toString())
																																    : null,
																																    struct.get("sef_suffix") != null ? Integer
																																	    .parseInt(struct.get(
																																		    "sef_suffix")
																																		    .toString())
																																		    : null,
																																		    struct.get("unicodeslugs") != null ? Integer
																																			    .parseInt(struct
																																				    .get("unicodeslugs").toString())
																																				    : null,
																																				    struct.get("feed_limit") != null ? Integer
																																					    .parseInt(struct.get(
																																						    "feed_limit")
																																						    .toString())
																																						    : null,
																																						    struct.get("lifetime") != null ? Integer
																																							    .parseInt(struct.get(
																																								    "lifetime")
																																								    .toString())
																																								    : null,
																																								    struct.get("session_handler") != null ? struct
																																									    .get("session_handler")
																																									    .toString()
																																										    : null,
																																										    struct.get("MetaRights") != null ? struct
																																											    .get("MetaRights")
																																											    .toString()
																																												    : null,
																																												    struct.get("sitename_pagetitles") != null ? Integer
																																													    .parseInt(struct.get(
																																														    "sitename_pagetitles")
																																														    .toString())
																																														    : null,
																																														    struct.get("force_ssl") != null ? Integer
																																															    .parseInt(struct.get(
																																																    "force_ssl")
																																																    .toString())
																																																    : null,
																																																    struct.get("feed_email") != null ? struct
																																																	    .get("feed_email")
																																																	    .toString()
																																																		    : null,
																																																		    struct.get("cookie_domain") != null ? struct
																																																			    .get("cookie_domain")
																																																			    .toString()
																																																				    : null,
																																																				    struct.get("cookie_path") != null ? struct
																																																					    .get("cookie_path")
																																																					    .toString()
																																																						    : null);
																																																	    // Cached under GET_JCONFIG until the next refresh.
																																																	    setCache(
																																																		    GET_JCONFIG, config);
																																																	    return config;
		} else {
		    log(getCache(GET_JCONFIG).toString());
		    return (JConfig) getCache(GET_JCONFIG);
		}
    }

    /**
     * Returns null without sending anything unless the map at index 2 holds "conf". The JConfig is
     * sent as Gson JSON. A failure is thrown on to the caller.
     */
    @SuppressWarnings("unchecked")
    public String setJoomlaConfig(String userName, String password,
	    Object parameters, Boolean refresh) throws Exception {
	ArrayList<Object> params = (ArrayList<Object>) parameters;
	// Index 2 holds a map whose "conf" entry is the JConfig to send.
	HashMap<String, Object> parms = (HashMap<String, Object>) params.get(2);
	if (!parms.containsKey("conf"))
	    return null;
	JConfig config = (JConfig) parms.get("conf");
	String res;
	try {
	    res = (String) xmlRpcClient.call("joooid.setConfig", "key", "", "",
		    objToJSON(config));
	} catch (Exception e) {
	    e.printStackTrace();
	    throw e;
	}
	return res;
    }

    /**
     * Sends the target path, the file's name and its bytes (as base64). The leading id is sent as
     * the int 0.
     */
    public String uploadFile(String userName, String password, File filePath,
	    String realPath) throws Exception {
	// The id is held as text and parsed to 0 for the call; metaData and att are sent as empty
	// strings.
	String id = "0";
	String metaData = "";
	String att = "";
	Object result = xmlRpcClient.call("metaWeblog.newMediaObject",
		Integer.parseInt(id), metaData, att, realPath,
		filePath.getName(), Util.FS.readFile(filePath.getAbsolutePath()));
	// The reply must be a String.
	return (String) result;
    }

    /**
     * Uploads one image unless the server already holds identical bytes. The server is asked for
     * the MD5 of path/name, for example /joooid/a.jpg, and Guava's lowercase hex digest of the
     * data is compared with it exactly; a match returns "" without uploading. Otherwise the data
     * is Base64-encoded and sent with the category id first, and the reply is returned, which
     * uploadArticleImages stores as the image url.
     */
    public String uploadImage(String userName, String password, String name,
	    byte[] data, String path, String categoryId) throws Exception {
	String realPath = path + "/" + name;
	String md5 = (String) xmlRpcClient.call("joooid.md5file", "key", "", "",
		realPath);
	// The comparison is case-sensitive, so a digest returned in uppercase never matches and the
	// image is uploaded again.
	if (Hashing.md5().hashBytes(data).toString().equals(md5))
	    return "";
	String imageData = new String(Base64Coder.encode(data));
	return (String) xmlRpcClient.call("metaWeblog.newMediaObject",
		categoryId, "", "", path, name, imageData);
    }

    /**
     * Fetches summary data in one joooid.widget call with the real credentials. The reply must
     * contain "articles5" and "users5" arrays and a "userStats" map; each missing key throws
     * NullPointerException. The result map holds "stats", "articles" and "users".
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> widgetInfo(String userName, String password)
	    throws XMLRPCException {

	HashMap<String, Object> result = new HashMap<String, Object>();

	Map<String, Object> tmp = (Map<String, Object>) xmlRpcClient.call(
		"joooid.widget", "key", userName, password);

	ArrayList<Article> articles = new ArrayList<Article>();
	Object[] art = (Object[]) tmp.get("articles5");
	for (int i = 0; i < art.length; i++) {
	    // Items must be HashMaps, not just Maps, or the cast fails. Missing fields become null
	    // rather than the defaults used by getArticles.
	    HashMap<String, Object> struct = (HashMap<String, Object>) art[i];

	    Article article = new Article(
		    struct.get("userid") != null ? Integer.parseInt(struct
			    .get("userid").toString()) : null,
		    struct.get("postid") != null ? Integer.parseInt(struct
			    .get("postid").toString()) : null,
		    struct.get("catid") != null ? Integer.valueOf(struct
			    .get("catid").toString()) : null,
		    struct.get("title") != null ? struct.get("title")
			    .toString() : null,
		    struct.get("alias") != null ? struct.get("alias")
			    .toString() : null,
		    struct.get("description") != null ? struct.get(
			    "description").toString() : null,
		    struct.get("text_more") != null ? struct.get("text_more")
			    .toString() : null,
		    struct.get("date") != null ? struct.get("date").toString()
			    : null,
		    struct.get("state") != null ? Integer.parseInt(struct.get(
			    "state").toString()) : null,
		    struct.get("access") != null ? Integer.parseInt(struct.get(
			    "access").toString()) : null,
		    struct.get("frontpage") != null ? Boolean
			    .parseBoolean(struct.get("frontpage").equals("1") ? "true"
				    : "false") : null);

	    articles.add(article);

	}

	ArrayList<JUser> users = new ArrayList<JUser>();
	Object[] usrs = (Object[]) tmp.get("users5");
	for (int i = 0; i < usrs.length; i++) {
	    HashMap<String, Object> struct = (HashMap<String, Object>) usrs[i];

	    // Users here carry no group list: the last argument is null.
	    JUser user = new JUser(
		    struct.get("userId") != null ? struct.get("userId")
			    .toString() : null,
		    struct.get("name") != null ? struct.get("name").toString()
			    : null,
		    struct.get("username") != null ? struct.get("username")
			    .toString() : null,
		    struct.get("email") != null ? struct.get("email")
			    .toString() : null,
		    struct.get("block") != null ? Integer.parseInt(struct
			    .get("block").toString()) : null,
		    struct.get("group_count") != null ? Integer
			    .parseInt(struct.get("group_count").toString())
			    : null, null);

	    users.add(user);

	}

	HashMap<String, Object> stats = (HashMap<String, Object>) tmp
		.get("userStats");

	// The four counters are cast to String, so numeric values in the reply fail the cast.
	result.put(
		"stats",
		new Stats((String) stats.get("numGuests"), (String) stats
			.get("numFrontend"), (String) stats.get("numBackend"),
			(String) stats.get("unread")));

	result.put("articles", articles);
	result.put("users", users);

	return result;

    }


    /**
     * Serializes with a default Gson, so the object's field names become the JSON keys.
     */
    public String objToJSON(Object object) throws Exception {
	Gson gson = new Gson();
	return gson.toJson(object);
    }

    @Override
    public TwoFactorAuthenticationSource getTwoFactorAuthenticationSource() {
	return (TwoFactorAuthenticationSource) source;
    }

    @Override
    public ResumeSessionSource getResumeSessionSource() {
	return (ResumeSessionSource) source;
    }

    /**
     * The instanceof check is false only for null, so a null source is ignored and the previous
     * one kept.
     */
    @Override
    public void setSource(ClientSpecializationSource source) {
	if (source instanceof ClientSpecializationSource)
	    JoomlaClient.source = source;
    }

    @Override
    public void setTwoFactorAuthenticationToken(String token) {
	// Takes effect at the next login, including a resume-session login.
	tfaToken = token;
    }
}
