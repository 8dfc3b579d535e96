/*
 * Reads and writes Blogger content for Google accounts through one entry point, call, which takes
 * an ArrayList whose first element is the account name and picks a service method by the service
 * name string. On first use of an account, call builds an OAuth-authorized Blogger service and
 * keeps it in a static map that every service method reads, so call must run for an account before
 * any service method is used directly. Most reads go through the BaseClient cache under keys made
 * of the account name, a service constant and the request arguments. Failures are recorded with
 * setConnectionError and call returns the client itself, while recoverable sign-in errors are
 * passed to the registered source and the exception is returned.
 */
package org.cyrazo.android.framework.cms.rest.cms;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.blogger.Blogger;
import com.google.api.services.blogger.BloggerRequest;
import com.google.api.services.blogger.model.Blog;
import com.google.api.services.blogger.model.BlogList;
import com.google.api.services.blogger.model.Page;
import com.google.api.services.blogger.model.PageList;
import com.google.api.services.blogger.model.Post;
import com.google.api.services.blogger.model.PostList;
import com.google.api.services.blogger.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.cyrazo.android.framework.cms.model.cms.blogger.BloggerBlog;
import org.cyrazo.android.framework.cms.model.cms.blogger.BloggerPage;
import org.cyrazo.android.framework.cms.model.cms.blogger.BloggerPost;
import org.cyrazo.android.framework.cms.model.cms.blogger.BloggerUser;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationSource;
import org.cyrazo.android.framework.rest.BaseClient;

/**
 * Communicates with the Blogger REST Api.
 * Retains an authenticated Blogger service and cached content per account.
 */

public class BloggerClient extends BaseClient implements GoogleAuthenticationClient {
    //service methods
    public static final String BLOGS_BY_USER        = "BloggerBlogsByUser";
    public static final String BLOG_BY_URL          = "BloggerBlogByUrl";
    public static final String BLOG_USER            = "BloggerUser";
    public static final String BLOG_PAGES           = "BloggerPages";
    public static final String BLOG_POSTS           = "BloggerPosts";
    public static final String BLOG_SEARCH          =  "BloggerSearch";
    public static final String BLOG_POST_SAVE       = "BloggerPostSave";


    //filter keys
    public static final String FILTER_STATUS        = "BloggerPostsStatus";
    /**
     * The label filter value is a single comma separated String handed unchanged to the posts
     * request, not a list.
     */
    public static final String FILTER_LABLES        = "BloggerPostsLabels";
    public static final String FILTER_START_DATE    = "BloggerPostsStartDate";
    public static final String FILTER_END_DATE      = "BloggerPostsStopDate";
    public static final String FILTER_ORDER_BY      = "BloggerPostsOrderBy";

    /**
     * Always requested by call when credentials are created, together with the photo album scope.
     */
    public static final String BLOGGER_SCOPE = "https://www.googleapis.com/auth/blogger";



    /**
     * Shared by all instances and keyed by account name; call adds an entry the first time an
     * account is seen and nothing in this class removes it.
     */
    private static HashMap<String,Blogger> bloggersByAccount = new HashMap<>();
    private static BloggerClient instance;

    /**
     * Static, so the most recently set source receives sign-in intents for every instance; call
     * casts it to GoogleAuthenticationSource when a UserRecoverableAuthException occurs.
     */
    private static ClientSpecializationSource specializationSource;


    /**
     * Public, so instances other than the getInstance one can exist, but they all share the static
     * service map and specialization source.
     */
    public BloggerClient() {

    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static BloggerClient getInstance() {
        if(instance==null) instance = new BloggerClient();
        return instance;
    }

    /*
        GoogleAuthenticationClient Implementation
     */
    @Override
    public void setSource(ClientSpecializationSource source) {
        // Since instanceof is false for null, passing null keeps the previously stored source.
        if (source instanceof ClientSpecializationSource) {
            specializationSource = source;
        }
    }


    /*
        BaseClient Overrides
     */
    @Override
    public Object call( String service, Object params, boolean forceRefresh, Context context) {
        try {
            // Expected layout: index 0 is the account name, index 1 a user id, URL, blog id or
            // query, and index 2 a filter map or a BloggerPost, depending on the service.
            ArrayList callParams = (ArrayList) params;

            String callingAccountName = (String) callParams.get(0);
            // The service is built once per account and reused on later calls, whatever the
            // forceRefresh flag.
            if(!bloggersByAccount.containsKey(callingAccountName)) {

                ArrayList scopes= new ArrayList<>();
                scopes.add(BLOGGER_SCOPE);

                //required for the photo albums of the blogs.
                scopes.add("https://picasaweb.google.com/data/");

                // The credential is scoped to the Blogger scope plus the photo album scope added
                // above.
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,scopes );
                // Lets the credential wait with growing delays and retry when fetching a token
                // fails with an IO error.
                credential.setBackOff(new ExponentialBackOff());
                credential.setSelectedAccountName(callingAccountName);
                // Fetches a token now so that a missing consent shows up here as
                // UserRecoverableAuthException; because put below is then skipped, the next call
                // for that account tries again.
                credential.getToken();


                // The credential is passed to the builder and also set as request initializer, so
                // each request carries the account's token.
                Blogger blogger = new Blogger.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        GsonFactory.getDefaultInstance(),
                        credential)
                        .setApplicationName("rootProject.ext.googleAppName")
                        .setHttpRequestInitializer(credential)
                        .build();

                bloggersByAccount.put(callingAccountName,blogger);
            }



            // An unknown service name falls through to return null, which differs from the client
            // itself returned on failure.
            if (service.equals(BLOG_USER)) {
                return getUser(callingAccountName,forceRefresh);

            } else if (service.equals(BLOGS_BY_USER)) {
                String userId = (String) callParams.get(1);
                return getBlogsByUser(callingAccountName,userId, forceRefresh);

            } else if (service.equals(BLOG_BY_URL)) {
                String blogUrl = (String) callParams.get(1);
                return getBlogByUrl(callingAccountName,blogUrl, forceRefresh);

            } else if (service.equals(BLOG_POSTS)) {
                String blogId = (String) callParams.get(1);
                HashMap<String,Object> filters = (HashMap<String,Object>) callParams.get(2);
                // Posts and pages are always requested starting from index 0 when reached through
                // call.
                int nextPage = 0;
                return getBlogPosts(callingAccountName, blogId, filters,nextPage, forceRefresh);

            } else if (service.equals(BLOG_SEARCH)) {
                String query = (String) callParams.get(1);
                return getBlogSearch(callingAccountName, query, forceRefresh);

            } else if (service.equals(BLOG_PAGES)) {
                String blogId = (String) callParams.get(1);
                int nextPage = 0;
                return getBlogPages(callingAccountName,blogId,nextPage, forceRefresh);

            }else if (service.equals(BLOG_POST_SAVE)) {
                String blogId = (String) callParams.get(1);
                BloggerPost post = (BloggerPost) callParams.get(2);
                return saveBlogPost(callingAccountName,blogId,post, forceRefresh);

            }

            return null;

        } catch (GoogleJsonResponseException e){
            // The HTTP status code becomes the error code; the message uses the JSON error details
            // when present and the plain status message otherwise.
            setConnectionError(Integer.toString(e.getStatusCode()),"There was a service error: " + e.getStatusCode() + " : "
                    + (e.getDetails() != null ? e.getDetails().getMessage() : e.getStatusMessage()));
            Log.e("BLOGGER CLIENT",e.toString());
        } catch (IOException e){
            setConnectionError("IOException",e.getMessage(),e.toString());
            Log.e("BLOGGER CLIENT",e.toString(),e);
        } catch (UserRecoverableAuthException e) {
            ((GoogleAuthenticationSource) specializationSource).onGoogleAuthentication(e.getIntent());
            // The exception itself is returned so the caller can tell a pending sign-in apart from
            // other failures, which return this.
            return e;
        } catch (Exception e) {
            setConnectionError(e.getClass().getSimpleName(),e.getMessage(),e.toString());
            Log.e("BLOGGER CLIENT",e.toString());
        }


        // Reached only after one of the recording catch blocks, so the caller can read the stored
        // connection error from the returned client.
        return this;
    }


    /*
        BaseClient Forced Overrides
     */
    @Override
    public Object call( String service, Object params, boolean forceRefresh) throws Exception {return  null;}


    /*
        Service Methods
     */
    public BloggerUser getUser(String callingAccountName, boolean forceRefresh) throws IOException {

        if(forceRefresh || getCache(callingAccountName+BLOG_USER) == null) {
            Blogger blogger = bloggersByAccount.get(callingAccountName);
            // "self" asks for the user behind the account's credential.
            Blogger.Users.Get userRequest = blogger.users().get("self");

            userRequest.setFields("id,displayName,url,blogs");
            userRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
            User user = userRequest.execute();

            BloggerUser bloggerUser = new BloggerUser(callingAccountName, user);

            //get blog list with the users id
            Blogger.Blogs.ListByUser blogsRequest = blogger.blogs().listByUser(bloggerUser.getId());
            blogsRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
            BlogList blogs = blogsRequest.execute();
            // A response without items yields an empty list, so the loop below does nothing.
            ArrayList<Blog> blogItems = new ArrayList<Blog>(blogs.getItems() != null ? blogs.getItems() : new ArrayList<Blog>());
            ArrayList<BloggerBlog> postBlogs = new ArrayList<>();

            for (Blog blog : blogItems) {
                    // Each blog costs one extra request for its photo album key, so a user with
                    // three blogs makes two plus three, five requests in all.
                    BloggerBlog postBlog = new BloggerBlog(
                            blog.getDescription(),
                            blog.getId(),
                            blog.getName(),
                            blog.getPages().getTotalItems(),
                            blog.getPosts().getTotalItems(),
                            new Date(blog.getPublished().getValue()),
                            blog.getStatus(),
                            new Date(blog.getUpdated().getValue()),
                            blog.getUrl()
                    );

                    // get user infos for each blog to get the photo albums for blogger photos
                    postBlogs.add(postBlog);
                    Blogger.BlogUserInfos.Get blogUserInfoRequest = blogger.blogUserInfos().get(bloggerUser.getId(),blog.getId());
                    blogUserInfoRequest.setFields("blog_user_info(photosAlbumKey)");
                    blogUserInfoRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
                    postBlog.setAlbumId(blogUserInfoRequest.execute().getBlogUserInfo().getPhotosAlbumKey());

            }
            bloggerUser.setBlogs(postBlogs);
            // Stores the raw BlogList under account, BLOGS_BY_USER and user id; getBlogSearch
            // later reads this entry to find the blog to search.
            setCache(callingAccountName+BLOGS_BY_USER+bloggerUser.getId(), blogs);
            setCache(callingAccountName + BLOG_USER, bloggerUser);
            return  bloggerUser;

        } else {
            return (BloggerUser) getCache(callingAccountName+BLOG_USER);
        }

    }


    /**
     * Always makes a request and never reads the cache, whatever forceRefresh is; it only writes
     * the raw list under the same key scheme getUser uses.
     */
    public ArrayList<BloggerBlog> getBlogsByUser(String callingAccountName, String userId, boolean forceRefresh) throws IOException {

        Blogger blogger = bloggersByAccount.get(callingAccountName);
        Blogger.Blogs.ListByUser blogsRequest = blogger.blogs().listByUser(userId);

        blogsRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
        BlogList blogs = blogsRequest.execute();

        ArrayList<Blog> blogItems = new ArrayList<>(blogs.getItems() != null ? blogs.getItems() : new ArrayList<Blog>());
        ArrayList<BloggerBlog> postBlogs = new ArrayList<>();


        for (Blog blog : blogItems) {
            BloggerBlog postBlog = new BloggerBlog(
                    blog.getDescription(),
                    blog.getId(),
                    blog.getName(),
                    blog.getPages().getTotalItems(),
                    blog.getPosts().getTotalItems(),
                    new Date(blog.getPublished().getValue()),
                    blog.getStatus(),
                    new Date(blog.getUpdated().getValue()),
                    blog.getUrl()
            );
            postBlogs.add(postBlog);

        }

        setCache(callingAccountName+BLOGS_BY_USER+userId, blogs);
        return postBlogs;
    }


    public Blog getBlogByUrl(String callingAccountName, String url, boolean forceRefresh) throws IOException {
        // Each URL gets its own cache entry, keyed by account, BLOG_BY_URL and the URL.
        if (forceRefresh || getCache(callingAccountName+BLOG_BY_URL+url) == null) {
            Blogger blogger = bloggersByAccount.get(callingAccountName);
            Blogger.Blogs.GetByUrl blogReadByUrl = blogger.blogs().getByUrl(url);
            // Only id and name are requested, so other fields of the returned Blog are unset.
            blogReadByUrl.setFields("id,name");
            blogReadByUrl.setKey("rootProject.ext.bloggerApiKeyRelease");
            Blog blog = blogReadByUrl.execute();

            setCache(callingAccountName +BLOG_BY_URL+url, blog);
            return blog;

        } else {
            return (Blog) getCache(callingAccountName+BLOG_BY_URL+url);
        }


    }


    /**
     * Returns at most ten pages; nextPage is used only in the cache key strings and is not sent
     * with the request.
     */
    public ArrayList<BloggerPage> getBlogPages(String callingAccountName, String blogId, int nextPage, boolean forceRefresh) throws IOException {
        if (forceRefresh == false && getCache(callingAccountName+BLOG_POSTS+"-"+blogId+"-"+nextPage) != null) {
            return (ArrayList<BloggerPage>) getCache(callingAccountName + BLOG_PAGES + "-" + blogId + "-" + nextPage);
        } else {
            Blogger blogger = bloggersByAccount.get(callingAccountName);
            Blogger.Pages.List pagesRequest = blogger.pages().list(blogId);
            pagesRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
            pagesRequest.setFields("items(id,author,title,status,content,published,updated,url)");

            // Caps the number of pages returned by this one request at ten.
            pagesRequest.setMaxResults(10l);

            PageList pages = pagesRequest.execute();

            ArrayList<BloggerPage> bloggerPages = new ArrayList<>();
            // A null response or one with no fields gives an empty list.
            if (pages != null && pages.size() > 0) {

                for (Page page : pages.getItems()) {
                    BloggerPage bloggerPage = new BloggerPage(
                            page.getId(),
                            page.getTitle(),
                            page.getContent(),
                            (page.getStatus()!=null? page.getStatus().toLowerCase() : ""),
                            page.getAuthor().getDisplayName(),
                            new Date(page.getPublished().getValue()),
                            new Date(page.getUpdated().getValue()),
                            page.getUrl()
                    );
                    bloggerPages.add(bloggerPage);
                }
            }
            return  bloggerPages;
        }
    }

    /**
     *  Query Settings
     *
     * @param callingAccountName account whose Blogger service is used
     * @param blogId id of the blog to list posts of
     * @param filters -
     *                  FILTER_STATUS, (a single status; live, draft and scheduled if absent)
     *                  FILTER_LABLES, (comma separated list)
     *                  FILTER_END_DATE, (Date, the most recent date)
     *                  FILTER_START_DATE, (Date, the oldest date)
     *                  FILTER_ORDER_BY, (published or updated)
     * @param nextPage page index used in the cache key
     * @param forceRefresh skip the cache when true
     * @return the posts of the blog
     * @throws IOException when the request fails
     */
    public ArrayList<BloggerPost> getBlogPosts(String callingAccountName, String blogId, HashMap<String,Object> filters, int nextPage, boolean forceRefresh) throws IOException {

        if (forceRefresh == false && getCache(callingAccountName+BLOG_POSTS+callingAccountName+"-"+blogId+"-"+nextPage) != null) {
            return (ArrayList<BloggerPost>) getCache(callingAccountName+BLOG_POSTS+callingAccountName+"-"+blogId+"-"+nextPage);
        } else {
            Blogger blogger = bloggersByAccount.get(callingAccountName);

            Blogger.Posts.List postsRequest = blogger.posts().list(blogId);
            postsRequest.setFields("items(id,author,title,status,content,images,labels,location,published,updated,replies,url,readerComments)");
            postsRequest.setKey("rootProject.ext.bloggerApiKeyRelease");



            ArrayList<String> statusValues = new ArrayList<>();
            // With no status filter, all three statuses are requested, so drafts and scheduled
            // posts are listed alongside live ones.
            if (filters.containsKey(FILTER_STATUS) ) {
                statusValues.add(((String) filters.get(FILTER_STATUS)));
            } else {
                statusValues.add("live");
                statusValues.add("draft");
                statusValues.add("scheduled");
            }
            postsRequest.setStatus(statusValues);


            if (filters.containsKey(FILTER_LABLES)) {
                String labels = (String) filters.get(FILTER_LABLES);
                postsRequest.setLabels(labels);
            }
            if (filters.containsKey(FILTER_START_DATE)) {
                Date after = (Date) filters.get(FILTER_START_DATE);
                // The Date is wrapped in the client library's DateTime so it is sent as a
                // timestamp for the range bound.
                DateTime startDateTime = new DateTime(after);
                postsRequest.setStartDate(startDateTime);
            }
            if (filters.containsKey(FILTER_END_DATE)) {
                Date before = (Date) filters.get(FILTER_END_DATE);
                DateTime endDateTime = new DateTime(before);
                postsRequest.setEndDate(endDateTime);
            }
            if (filters.containsKey(FILTER_ORDER_BY)) {
                postsRequest.setOrderBy((String) filters.get(FILTER_ORDER_BY));
            }
            // Caps the number of posts returned by this one request at ten.
            postsRequest.setMaxResults(10l);

            PostList posts = postsRequest.execute();
            ArrayList<BloggerPost> bloggerPosts = new ArrayList<>();
            if (posts != null && posts.size() > 0) {


                for (Post post : posts.getItems()) {
                    // Null labels become an empty string; otherwise they are joined as described
                    // at joinLabels.
                    String labelsElements = joinLabels(post.getLabels());

                    BloggerPost bloggerPost = new BloggerPost(
                            post.getId(),
                            post.getTitle(),
                            post.getContent(),
                            post.getStatus().toLowerCase(),
                            post.getAuthor().getDisplayName(),
                            labelsElements,
                            post.getReplies().getTotalItems().toString(),
                            new Date(post.getPublished().getValue()),
                            new Date(post.getUpdated().getValue()),
                            post.getUrl(),
                            post.getReaderComments()

                    );
                    bloggerPosts.add(bloggerPost);
                }
            }



            return  bloggerPosts;
        }
    }

    /**
     * Splits on commas without trimming, so " a, b" becomes [" a", " b"] and any spaces stay part
     * of the labels.
     */
    private List<String> splitLabels(String labels) {
        ArrayList<String> labelsList = new ArrayList<>();
        String[] split = labels.split(",");
        for (int i = 0; i < split.length; i++) {
            labelsList.add(split[i]);
        }

        return labelsList;
    }

    /**
     * Puts a space before each label and a comma between them, so ["a", "b"] becomes " a, b" and a
     * single "a" becomes " a".
     */
    private String joinLabels(List<String> post) {
        if (post != null) {
            Object[] labels = post.toArray();
            String labelsElements = "";

            for (int i = 0; i < labels.length; i++) {
                labelsElements += " " + labels[i];
                if (i != labels.length-1) {
                    labelsElements += ",";
                }
            }
            return  labelsElements;
        } else
        {
            // Posts without labels get an empty string.
            return "";
        }
    }



    public ArrayList<BloggerPost> getBlogSearch(String callingAccountName, String query, boolean forceRefresh) throws IOException {

        if (forceRefresh == false && getCache(callingAccountName+BLOG_SEARCH+query) != null) {
            return (ArrayList<BloggerPost>) getCache(callingAccountName+BLOG_SEARCH+query);
        } else {
            Blogger blogger = bloggersByAccount.get(callingAccountName);
            // Depends on getUser having cached both the user and its raw blog list for this
            // account; it searches only the first blog in that list.
            BlogList blogs = (BlogList) getCache(callingAccountName+BLOGS_BY_USER+((BloggerUser) getCache(callingAccountName+BLOG_USER)).getId());
            Blog blog = blogs.getItems().get(0);


            Blogger.Posts.Search postSearch = blogger.posts().search(blog.getId(), query);
            postSearch.setKey("rootProject.ext.bloggerApiKeyRelease");
            postSearch.setFields("items(id,author,title,status,content,images,labels,location,published,updated,replies,url,readerComments)");

            PostList posts = postSearch.execute();
            ArrayList<BloggerPost> bloggerPosts = new ArrayList<>();
            // Unlike the list methods, this checks the items directly, so a response without items
            // gives an empty list.
            if (posts.getItems() != null) {

                for (Post post : posts.getItems()) {
                    String labelsElements = joinLabels(post.getLabels());
                    BloggerPost bloggerPost = new BloggerPost(
                            post.getId(),
                            post.getTitle(),
                            post.getContent(),
                            post.getStatus().toLowerCase(),
                            post.getAuthor().getDisplayName(),
                            labelsElements,
                            post.getReplies().getTotalItems().toString(),
                            new Date(post.getPublished().getValue()),
                            new Date(post.getUpdated().getValue()),
                            post.getUrl(),
                            post.getReaderComments()

                    );
                    bloggerPosts.add(bloggerPost);
                }
            }
            return  bloggerPosts;
        }

    }

    /**
     * Creates the post when its id is null and updates the existing post otherwise; the response
     * of the request is not read.
     */
    public String saveBlogPost(String callingAccountName, String blogId, BloggerPost post, boolean forceRefresh) throws IOException {
        String error = "";
        Blogger blogger = bloggersByAccount.get(callingAccountName);

        Post bloggerPost = new Post();
        Post.Author author = new Post.Author();

        bloggerPost.setId(post.getId());
        bloggerPost.setTitle(post.getTitle());
        bloggerPost.setContent(post.getContent());
        // Status is uppercased before sending, the reverse of the lowercasing applied when posts
        // are read.
        bloggerPost.setStatus(post.getStatus().toUpperCase());
        // An empty label string leaves the post's labels unset; any other value is split on commas
        // as described at splitLabels.
        if (!post.getLabels().equals("")) {
            bloggerPost.setLabels(splitLabels(post.getLabels()));
        }
         // The publish date is sent with the post for both insert and update.
         bloggerPost.setPublished(new DateTime(post.getPublished()));
        bloggerPost.setReaderComments(post.getReaderComments());

        BloggerRequest updateRequest = null;

        if (post.getId() == null) {
            updateRequest = blogger.posts().insert(blogId, bloggerPost);
        } else {
            Blogger.Posts.Update update =  blogger.posts().update(blogId, post.getId(),bloggerPost);
            updateRequest = update;
        }

        // Insert and update share the BloggerRequest base type, so the key and execute apply to
        // either.
        updateRequest.setKey("rootProject.ext.bloggerApiKeyRelease");
        updateRequest.execute();




        return error;
    }






}
