/*
 * Makes one XML-RPC request per call. methodCall and appendValue build the request XML. call POSTs
 * it with the client's cookies and optional basic credentials, and parse, value and the child
 * helpers turn the methodResponse back into Java objects. Every failure goes through fail, which
 * fills the error fields before the exception is thrown, so callers read errorCode, errorString,
 * faultCode and getErrorDetails after catching it. Those fields and the cookie store belong to the
 * instance, which is why call is synchronized and clears the fields first.
 */
package org.cyrazo.android.framework.cms.rest.xmlrpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cyrazo.android.framework.util.Constants;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML-RPC over HTTP POST. Each client keeps its own cookies, so a session opened by one call is
 * used by the following ones. HTTP basic authentication is sent when an HTTP user is given.
 *
 * Replies map to Java as: struct - HashMap&lt;String,Object&gt;, array - Object[], int/i4 -
 * Integer, string or an untyped value - String, boolean - Boolean, double - Double,
 * dateTime.iso8601 - Date, base64 - byte[], nil - null. Parameters are sent the other way round;
 * a List is sent as an array and a Map as a struct, null as nil (a null struct key as an empty
 * name).
 *
 * When a call fails, errorCode (one of the Constants.TASK_WS_CODE_ERROR_* codes), errorString and
 * the details are set before XMLRPCException is thrown. A fault reply also sets faultCode, and its
 * errorString reads "faultString [code faultCode]".
 */
public class XMLRPCClient {

    /**
     * Both timeouts are in milliseconds; when either one expires, the IOException is reported as
     * an RPC client error.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;
    /**
     * Maximum number of response characters that excerpt copies into the error details.
     */
    private static final int DETAIL_LENGTH = 1000;

    public String errorCode;
    public String errorString;
    public Integer faultCode;

    private final String url;
    private final String httpUser;
    private final String httpPass;
    /**
     * A null store selects the in-memory default store, and ACCEPT_ALL keeps cookies from any
     * server; the cookies last as long as this client.
     */
    private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private String joomlaInstallationUrl;
    /**
     * Set only on the fault path of call and cleared again at the start of every call.
     */
    private boolean xmlRpcError;
    private String errorDetails;

    public XMLRPCClient(String url, String httpUser, String httpPass) {
        this.url = url;
        this.httpUser = httpUser;
        this.httpPass = httpPass;
    }

    /**
     * The site the endpoint belongs to; it is named in the error details.
     */
    public void setJoomlaInstallationUrl(String joomlaInstallationUrl) {
        this.joomlaInstallationUrl = joomlaInstallationUrl;
    }

    /**
     * True when the last call was answered with a fault, i.e. the endpoint exists.
     */
    public boolean isXmlRpcError() {
        return xmlRpcError;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    /**
     * Returns the decoded value of the reply's first param, or null for nil; a fault reply always
     * ends in an exception instead.
     */
    public synchronized Object call(String method, Object... params) throws XMLRPCException {
        // Resetting here guarantees that the error state read after a call belongs to that call.
        errorCode = null;
        errorString = null;
        faultCode = null;
        xmlRpcError = false;
        errorDetails = null;

        int status;
        String statusMessage;
        byte[] response;
        try {
            // Built inside the try, so an unsupported parameter type, or a double such as NaN that
            // BigDecimal rejects, becomes an RPC client error and no request is sent.
            byte[] request = methodCall(method, params).getBytes("UTF-8");
            URL endpoint = new URL(url);
            // The URI is the key for the cookie store; toURI can throw URISyntaxException, which
            // is caught below.
            URI uri = endpoint.toURI();

            HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Redirects are not followed, so a 3xx reply ends up as an HTTP status error.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // An empty user counts as no user. User "u" with a null password sends the Base64 of
            // "u:".
            if (httpUser != null && httpUser.length() > 0) {
                String credentials = httpUser + ":" + (httpPass != null ? httpPass : "");
                connection.setRequestProperty("Authorization",
                        "Basic " + new String(Base64Coder.encode(credentials.getBytes("UTF-8"))));
            }
            // The cookie manager returns the request headers (Cookie) that fit this URI; empty
            // lists are skipped so no blank header is set.
            for (Map.Entry<String, List<String>> header
                    : cookieManager.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                if (!header.getValue().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), join(header.getValue()));
                }
            }
            // The body is streamed with a fixed Content-Length, so exactly request.length bytes
            // must be written, which the single write below does.
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            status = connection.getResponseCode();
            statusMessage = connection.getResponseMessage();
            // Cookies from the reply are stored before its status is checked, so an error reply
            // can still set session cookies for the next call.
            cookieManager.put(uri, connection.getHeaderFields());
            // getInputStream throws for statuses of 400 and above, so the error stream is read to
            // keep the body for the details; that stream may be null, which gives an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response = in != null ? readAll(in) : new byte[0];
        } catch (IOException | URISyntaxException | IllegalArgumentException e) {
            throw fail(Constants.TASK_WS_CODE_ERROR_RPC_CLIENT, e.toString(), method, e.toString(), e);
        }

        // Any status other than 200, including 3xx and 204, is an HTTP error, and the details hold
        // the start of the body.
        if (status != HttpURLConnection.HTTP_OK) {
            throw fail(Constants.TASK_WS_CODE_ERROR_HTTP_CODE,
                    "HTTP status code " + status + (statusMessage != null ? " " + statusMessage : ""),
                    method, "response: " + excerpt(response), null);
        }

        Object result;
        Map<?, ?> fault = null;
        try {
            Element root = parse(response);
            // The fault element is checked before params, so a reply containing a fault is treated
            // as a fault.
            List<Element> faultElement = children(root, "fault");
            if (!faultElement.isEmpty()) {
                // A fault value that is not a struct throws ClassCastException, and a missing or
                // non-numeric faultCode throws too; the catch below reports all of these as parse
                // errors.
                fault = (Map<?, ?>) value(child(faultElement.get(0), "value"));
                Object code = fault.get("faultCode");
                faultCode = code instanceof Integer ? (Integer) code : Integer.valueOf(code.toString().trim());
                result = null;
            } else {
                // Only the first param is read; a missing params, param or value element throws
                // ParseException.
                result = value(child(child(child(root, "params"), "param"), "value"));
            }
        } catch (Exception e) {
            // Ensures a parse error never carries a fault code.
            faultCode = null;
            throw fail(Constants.TASK_WS_CODE_ERROR_XML_PARSER, "XML parse error: " + e, method,
                    "response: " + excerpt(response), e);
        }

        // The fault is thrown after the try, so its XMLRPCException is not caught by catch
        // (Exception) and relabelled as a parse error.
        if (fault != null) {
            xmlRpcError = true;
            // String.valueOf turns a missing faultString into "null" instead of throwing, giving
            // for example "null [code 3]".
            String faultString = String.valueOf(fault.get("faultString"));
            throw fail(Constants.TASK_WS_CODE_ERROR_XML_RPC, faultString + " [code " + faultCode + "]",
                    method, "fault code: " + faultCode + "\nfault string: " + faultString, null);
        }
        return result;
    }

    /**
     * Returns rather than throws so callers write "throw fail(...)" and the compiler sees that the
     * path ends. The site line appears in the details only after setJoomlaInstallationUrl.
     */
    private XMLRPCException fail(String code, String message, String method, String detail,
                                 Throwable cause) {
        errorCode = code;
        errorString = message;
        errorDetails = "url: " + url + "\n"
                + (joomlaInstallationUrl != null ? "site: " + joomlaInstallationUrl + "\n" : "")
                + "method: " + method + "\n" + detail + "\n";
        return new XMLRPCException(message, cause);
    }

    // ----- request -----

    private static String methodCall(String method, Object[] params) {
        // The declared encoding matches the getBytes("UTF-8") in call.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<methodCall><methodName>").append(escape(method)).append("</methodName><params>");
        // With no arguments the request still contains an empty <params></params>.
        for (Object param : params) {
            xml.append("<param>");
            appendValue(xml, param);
            xml.append("</param>");
        }
        xml.append("</params></methodCall>");
        return xml.toString();
    }

    private static void appendValue(StringBuilder xml, Object o) {
        xml.append("<value>");
        // null is sent as the nil extension type.
        if (o == null) {
            xml.append("<nil/>");
        } else if (o instanceof String) {
            xml.append("<string>").append(escape((String) o)).append("</string>");
        } else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            xml.append("<int>").append(o).append("</int>");
        } else if (o instanceof Boolean) {
            // XML-RPC booleans are written as 1 or 0.
            xml.append("<boolean>").append((Boolean) o ? "1" : "0").append("</boolean>");
        } else if (o instanceof Double || o instanceof Float) {
            // toPlainString avoids exponent notation: 1.0E-5 is sent as 0.000010.
            xml.append("<double>").append(BigDecimal.valueOf(((Number) o).doubleValue()).toPlainString())
                    .append("</double>");
        } else if (o instanceof Date) {
            // Formatted in the device's default time zone, with no zone suffix.
            xml.append("<dateTime.iso8601>")
                    .append(new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US).format((Date) o))
                    .append("</dateTime.iso8601>");
        } else if (o instanceof byte[]) {
            xml.append("<base64>").append(Base64Coder.encode((byte[]) o)).append("</base64>");
        } else if (o instanceof Object[] || o instanceof List) {
            xml.append("<array><data>");
            // Works recursively, so nested lists or arrays become nested XML-RPC arrays.
            for (Object item : o instanceof List ? (List<?>) o : Arrays.asList((Object[]) o)) {
                appendValue(xml, item);
            }
            xml.append("</data></array>");
        } else if (o instanceof Map) {
            xml.append("<struct>");
            // Members are written in the map's iteration order, and each key goes through
            // toString.
            for (Map.Entry<?, ?> member : ((Map<?, ?>) o).entrySet()) {
                xml.append("<member><name>")
                        .append(member.getKey() != null ? escape(member.getKey().toString()) : "")
                        .append("</name>");
                appendValue(xml, member.getValue());
                xml.append("</member>");
            }
            xml.append("</struct>");
        } else {
            throw new IllegalArgumentException("Cannot send " + o.getClass().getName() + " as XML-RPC value");
        }
        xml.append("</value>");
    }

    private static String escape(String s) {
        // '&' is replaced first so the entities produced by the later replacements are not escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Joins the values as a Cookie header expects: ["a=1", "b=2"] becomes "a=1; b=2".
     */
    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append("; ");
            }
            joined.append(value);
        }
        return joined.toString();
    }

    // ----- response -----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream in every case, including when a read fails.
            in.close();
        }
        return bytes.toByteArray();
    }

    private static String excerpt(byte[] response) {
        String text;
        try {
            // UnsupportedEncodingException is an IOException, so the fallback uses the default
            // charset. A 1500-character body is cut to its first 1000 characters plus "...".
            text = new String(response, "UTF-8");
        } catch (IOException e) {
            text = new String(response);
        }
        return text.length() > DETAIL_LENGTH ? text.substring(0, DETAIL_LENGTH) + "..." : text;
    }

    /**
     * Anything before the first '<' (a byte order mark, blank lines printed by the server) is
     * skipped.
     */
    private static Element parse(byte[] response) throws Exception {
        // If the body has no '<', the stream passed on is empty and the parser throws, which call
        // reports as a parse error.
        int start = 0;
        while (start < response.length && response[start] != '<') {
            start++;
        }
        // A default factory is not namespace-aware, so tag names keep any prefix; name() removes
        // it before tags are compared.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(response, start, response.length - start))
                .getDocumentElement();
        if (!"methodResponse".equals(name(root))) {
            throw new ParseException("<methodResponse> expected, found <" + root.getTagName() + ">", 0);
        }
        return root;
    }

    /**
     * A value with no element child is an untyped string, whitespace included.
     */
    private static Object value(Element value) throws Exception {
        Element typed = firstChild(value);
        if (typed == null) {
            return value.getTextContent();
        }
        String type = name(typed);
        String text = typed.getTextContent();
        switch (type) {
            case "string":
                return text;
            case "int":
            case "i4":
                // Whitespace around the number is trimmed; a number outside the int range throws
                // NumberFormatException and becomes a parse error.
                return Integer.valueOf(text.trim());
            case "boolean":
                // Only "1" or "true" in any case gives true; "0" and every other text give false.
                return "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
            case "double":
                return Double.valueOf(text.trim());
            case "dateTime.iso8601":
                // Dashes and colons are removed first so both the compact and the punctuated forms
                // fit yyyyMMdd'T'HHmmss; the result is read in the device's default time zone.
                return new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US)
                        .parse(text.trim().replace("-", "").replace(":", ""));
            case "base64":
                // The text is passed untrimmed because the decoder skips whitespace itself.
                return Base64Coder.decode(text);
            case "nil":
                return null;
            case "struct":
                HashMap<String, Object> struct = new HashMap<String, Object>();
                for (Element member : children(typed, "member")) {
                    // If a member name appears twice, the later value replaces the earlier one in
                    // the map.
                    struct.put(child(member, "name").getTextContent(), value(child(member, "value")));
                }
                return struct;
            case "array":
                // An array with no <data> element throws ParseException; items keep their document
                // order.
                List<Element> items = children(child(typed, "data"), "value");
                Object[] array = new Object[items.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = value(items.get(i));
                }
                return array;
            default:
                // Any other type name becomes a parse error in call.
                throw new ParseException("Unknown XML-RPC type <" + typed.getTagName() + ">", 0);
        }
    }

    /**
     * A namespace prefix such as the one of &lt;ex:nil/&gt; is ignored.
     */
    private static String name(Element element) {
        String name = element.getTagName();
        // indexOf returns -1 when there is no colon, so the whole name is kept: both "ex:nil" and
        // "nil" give "nil".
        return name.substring(name.indexOf(':') + 1);
    }

    private static Element firstChild(Element parent) {
        // Text nodes, such as the indentation between tags, and comments are skipped.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Children are matched by the name without its prefix and kept in document order.
            if (node instanceof Element && name.equals(name((Element) node))) {
                children.add((Element) node);
            }
        }
        return children;
    }

    private static Element child(Element parent, String name) throws ParseException {
        List<Element> children = children(parent, name);
        if (children.isEmpty()) {
            // call reports this as an XML parse error, and the message names the missing tag.
            throw new ParseException("<" + name + "> missing in <" + parent.getTagName() + ">", 0);
        }
        return children.get(0);
    }
}
