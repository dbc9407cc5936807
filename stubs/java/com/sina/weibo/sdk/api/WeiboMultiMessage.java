// Stand-in for the Weibo SDK: a share message made of text and a web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public WebpageObject mediaObject;
}
