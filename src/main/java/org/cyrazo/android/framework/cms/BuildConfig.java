package org.cyrazo.android.framework.cms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.cyrazo.android.framework.cms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from the variant
  public static final String GOOGLE_APPLICATION_NAME = "rootProject.ext.googleAppName";
  public static final String FLICKR_API_KEY = "rootProject.ext.flickeApiKeyRelease";
  public static final String FLICKR_API_SECRET = "rootProject.ext.flickrApiSecretRelease";
  public static final String TWITTER_API_KEY = "rootProject.ext.twitterApiKeyRelease";
  public static final String TWITTER_API_SECRET = "rootProject.ext.twitterApiSecretRelease";
  public static final String INSTAGRAM_API_KEY = "rootProject.ext.instagramApiKeyRelease";
  public static final String INSTAGRAM_API_SECRET = "rootProject.ext.instagramApiSecretRelease";
  public static final String BLOGGER_API_KEY = "rootProject.ext.bloggerApiKeyRelease";
  public static final String TUMBLR_API_KEY = "rootProject.ext.tumblrApiKeyRelease";
  public static final String TUMBLR_API_SECRET = "rootProject.ext.tumblrApiSecretRelease";
  // Fields from build type: release
  public static final boolean BETA = false;
}
