/*
 * Sends a request to one configured address by HTTP or HTTPS POST, either as XML text in GBK or as
 * a binary body written by the request object, and fills the request's own response object with
 * the reply or with an error code and message. For XML requests, getResponseVO(ReqVO) serializes
 * the request and passes it through commute to sendPost, then maps each kind of failure to a code
 * on the response. The binary getResponseVO opens its own connection and records failures as -1000
 * or -1001. Both paths share session_value: after each 200 reply the JSESSIONID cookie is saved
 * and sent as the Cookie header on every later request of either kind made through the same
 * instance.
 */
package gnnt.MEBS.HttpTrade;

import android.annotation.SuppressLint;

import gnnt.MEBS.HttpTrade.Exception.CommunicateException;
import gnnt.MEBS.HttpTrade.VO.BinaryRepVO;
import gnnt.MEBS.HttpTrade.VO.BinaryReqVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Suppresses the lint warning for the locale-less toLowerCase and toUpperCase calls used on the
 * protocol and cookie names.
 */
@SuppressLint("DefaultLocale")
public class HTTPCommunicate {
    /**编码格式*/
    public static final String ENCODING="GBK";
    /**通信地址*/
    private String url;
    /**日志标签*/
    private String tag=HTTPCommunicate.class.getName();
    /**连接超时*/
    private int timeout=10*1000;//10秒超时
    /**是否将空标签包含在Xml中*/
    private boolean includeNullTag=true;
    /**session的值*/
    private String session_value;

    /**
     * 构造函数
     * @param url 通信地址
     * @param timeout 连接超时
     */
    public HTTPCommunicate(String url,int timeout){
        // The address is not checked here; commute rejects a null or empty one with
        // IllegalArgumentException when a text request is sent.
        this.url=url;
        // Milliseconds, applied as both the connect timeout and the read timeout in both request
        // paths.
        this.timeout=timeout;
    }


    /**
     * 构造函数(连接超时默认为10秒)
     * @param url 通信地址
     */
    public HTTPCommunicate(String url){
        // Uses a 10,000 ms timeout.
        this(url,10*1000);
    }

    /**
     * 设置连接超时
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Each request reads this field when it opens its connection, so a change applies from the
        // next request on.
        this.timeout = timeout;
    }

    /**
     * 设置空标签也包含在Xml中
     * @param includeNullTag
     */
    public void setIncludeNullTag(boolean includeNullTag) {
        // Passed to toXmlString when a text request is serialized.
        this.includeNullTag = includeNullTag;
    }

    /**
     * 从服务器获取返回包
     * @param vo
     * @return 返回包对象
     */
    public RepVO getResponseVO(ReqVO vo){

        // If the request supplies no response object, nothing is sent and null is returned.
        RepVO rep=vo.getRepVO();
        if(rep!=null){
            // Declared outside the try so that the generic handler can log the request XML.
            String temp="";
            try {
                temp=vo.toXmlString(includeNullTag);
                GnntLog.d(tag,"请求内容："+temp);
                String s= commute(temp);
                GnntLog.d(tag,"返回内容："+s);
                // An empty reply triggers a probe to a fixed outside address with 5-second
                // timeouts; if it answers 200, the device is online, so code -12345678 with a busy
                // message is returned. A failed probe lands in the I/O handlers below.
                if(s==null||s.length()==0){
                    //可能是网络问题
                    URL url=new URL("http://www.baidu.com");
                    HttpURLConnection connection=(HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(5*1000);//设置链接超时5秒
                    connection.setConnectTimeout(5*1000);
                    if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
                        rep.setValueByReflect("-12345678", "网络繁忙，请稍后重试！");
                        return rep;
                    }
                }
                // Reached for a non-empty reply, or when the probe answers with a status other
                // than 200.
                rep.setValueFromXmlStr(vo, s);
            }catch (SocketTimeoutException e) {
                // Does not return here but reaches the final return rep, with the same effect as
                // the handlers below.
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");//网络超时
            }catch (ConnectException e){
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");//网络超时
                return rep;
            }catch (UnknownHostException e){
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");//网络超时
                return rep;
            }catch (MalformedURLException e){
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");//网络超时
                return rep;
            }catch (IOException e){
                // Catches I/O errors not matched above; the more specific handlers are IOException
                // subclasses, so they must stay ahead of this one.
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");//网络超时
                return rep;
            }catch (CommunicateException e){//通信异常
                // commute wraps every sendPost failure in CommunicateException, so failed text
                // requests arrive here.
                rep.setValueByReflect("-87654321", "您的网络不稳定，请稍后重试！");
                return rep;
            }catch(Exception ex){
                // Also reached by the IllegalArgumentException that commute throws for an empty
                // address, which yields code -12345678.
                GnntLog.e(tag, "获取返回包发生异常，请求内容:"+temp+"；异常信息："+ex.getMessage());
                rep.setValueByReflect("-12345678", "网络繁忙，请稍后重试！");//未知异常
            }
        }
        return rep;
    }

    /**
     * 获取二进制返回包
     * @param vo 二进制请求对象
     * @return 二进制返回对象
     */
    @SuppressLint("DefaultLocale")
    public BinaryRepVO getResponseVO(BinaryReqVO vo){
        // A null request returns null; otherwise the request's own response object is filled in
        // and returned.
        BinaryRepVO result=null;
        if(vo==null){
            return null;
        }
        result=(BinaryRepVO)vo.getRepVO();

        HttpURLConnection httpUrlConnection=null;//http连接
        DataInputStream inputStream = null;//http的输入流
        OutputStream outputStream=null;//http的输出流
        // The inner catch records transport failures as -1000; the outer one records anything
        // thrown while the inner handler runs as -1001.
        try {
            try {
                URL url=new URL(this.url);
                // Installed as the process-wide default handler before connecting, so the store
                // holds only cookies from this exchange.
                CookieManager cookieManager = new CookieManager();
                CookieHandler.setDefault(cookieManager);
                // Case-insensitive, so "HTTPS" also gets the SSL setup.
                if(url.getProtocol().toLowerCase().equals("https")) {
                    SSLContext sslcontext = SSLContext.getInstance("SSL");
                    // Null key and trust managers make the context use the platform defaults.
                    sslcontext.init(null, null, new java.security.SecureRandom());
                    httpUrlConnection=(HttpsURLConnection)url.openConnection();
                    ((HttpsURLConnection)httpUrlConnection).setSSLSocketFactory(sslcontext.getSocketFactory());
                }
                else httpUrlConnection=(HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestProperty("accept", "*/*");
                httpUrlConnection.setRequestProperty("Content-Type","application/octet-stream");
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setConnectTimeout(timeout);
                httpUrlConnection.setReadTimeout(timeout);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);

                //获取session
                if(session_value!=null){
                    // Carries the session saved by the last successful call of either path.
                    GnntLog.d(tag, "session_value="+session_value);
                    httpUrlConnection.setRequestProperty("Cookie", session_value);
                }

                // The request object writes its body straight to the connection; getResponseCode
                // then completes the exchange.
                outputStream=httpUrlConnection.getOutputStream();
                vo.sendRequest(outputStream);

                // Only status 200 counts as success; any other status throws CommunicateException,
                // which the inner catch turns into -1000.
                if(httpUrlConnection.getResponseCode() == 200){
                    //正常的返回
                    inputStream=new DataInputStream(httpUrlConnection.getInputStream());
                    //设置返回字节流
                    result.setValue(inputStream);

                    List<HttpCookie> cookies=cookieManager.getCookieStore().getCookies();
                    // The cookie list is scanned from the end, so the last JSESSIONID stored wins.
                    // The name match ignores case, and the value is stored exactly as the server
                    // sent it.
                    for(int i=cookies.size()-1;i>=0;i--)
                    {
                        if(cookies.get(i).getName().toUpperCase().equals("JSESSIONID"))
                        {
                            // The name prefix is always written as "JSESSIONID", so the string can
                            // be sent verbatim as the Cookie header.
                            session_value=String.format("JSESSIONID=%s", cookies.get(i).getValue());
                            break;
                        }
                    }
                }else{
                    //通讯错误
                    String tempStr="通讯错误返回码不正确，错误码："+httpUrlConnection.getResponseCode();
                    GnntLog.e(tag, tempStr);
                    throw new CommunicateException(tempStr);
                }
            }catch(Exception ex){
                //1000表示网络通讯问题
                String tempStr="通讯时发生异常，异常信息："+ex.toString();
                GnntLog.e(tag, tempStr);
                // For example, protocol type 5 gives code -1000 and a message ending in ":5"; the
                // exception text goes only to the log.
                result.setRetCode(-1000L);
                result.setRetMessage("获取返回包发生通讯异常，请求协议:"+(int)vo.getProtocolType());
            }finally{
                // Runs after success and after failure; a failed close is only logged and leaves
                // the result unchanged.
                try {
                    //关闭相关流
                    if(httpUrlConnection!=null)
                        httpUrlConnection.disconnect();
                    if(outputStream!=null)
                        outputStream.close();
                    if(inputStream!=null)
                        inputStream.close();
                } catch (IOException e) {
                    GnntLog.w(tag, "通讯时关闭流发生异常，异常信息："+e.getMessage());
                }
            }
        }catch(Exception e){
            //1001表示处理返回包时的其他异常
            GnntLog.e(tag, "获取返回包发生异常，请求协议:"+(int)vo.getProtocolType()+"；异常信息："+e.getMessage());
            // The message repeats the protocol type as an int.
            result.setRetCode(-1001L);
            result.setRetMessage("获取返回包发生异常，请求协议:"+(int)vo.getProtocolType());
        }
        return result;
    }

    /**
     * 通讯
     * @param requestPackage 请求包
     * @return 返回包
     */
    private String commute(String requestPackage){
        String s = null;
        // Checked outside the try, so this exception is not wrapped as CommunicateException.
        if(url==null||url.length()==0){
            throw new IllegalArgumentException("通讯地址为空！");
        }else{
            try {
                // commute is the only caller and passes GBK, so the default-charset fallback in
                // sendPost is not used from here.
                s=sendPost(requestPackage,Charset.forName(ENCODING));
            } catch (Exception e) {
                // Every failure, including the CommunicateExceptions that sendPost throws itself,
                // is rewrapped with the request XML in the message.
                throw new CommunicateException("通讯时发生异常，请求包内容:"+requestPackage+";异常信息："+e.getMessage());
            }
        }
        return s;
    }

    /**
     * Posts args as text/xml in the given charset and returns the body decoded with that same
     * charset, saving JSESSIONID on success; any failure is thrown as CommunicateException.
     */
    private String sendPost(String args,Charset charset){
        HttpURLConnection connection=null;//连接对象
        OutputStream outputStream=null;//输出流
        InputStream inputStream=null;//输入流
        ByteArrayOutputStream byteArrayOutputStream=null;//在内存中写数据，最后返回一个字节数组
        String s=null;//最终要返回的数据

        byte[] buffer;//缓冲区
        try {
            URL url=new URL(this.url);
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);
            if(url.getProtocol().toLowerCase().equals("https")) {
                SSLContext sslcontext = SSLContext.getInstance("SSL");
                sslcontext.init(null, null, new java.security.SecureRandom());
                connection=(HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection)connection).setSSLSocketFactory(sslcontext.getSocketFactory());
            }
            else connection=(HttpURLConnection) url.openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("Content-Type","text/xml");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(this.timeout);
            connection.setReadTimeout(this.timeout);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // A null charset falls back to the platform default for both encoding and decoding.
            if(charset==null)
                charset=Charset.defaultCharset();
            byte[] write=args.getBytes(charset);

            //获取session
            if(session_value!=null)
            {
                GnntLog.d(tag, "session_value="+session_value);
                connection.setRequestProperty("Cookie", session_value);
            }

            //写请求内容
            outputStream=connection.getOutputStream();
            outputStream.write(write, 0, write.length);
            // Flushing and closing the stream finishes the request body before the status is read.
            outputStream.flush();
            //关闭输出流
            outputStream.close();

            if(connection.getResponseCode() == 200){
                //正常的返回
                buffer=new byte[1024];
                inputStream=new BufferedInputStream(connection.getInputStream());
                //返回流数据
                byteArrayOutputStream=new ByteArrayOutputStream();
                int len;
                // Reads until end of stream; a 2,500-byte body takes at least three reads, such as
                // 1,024, 1,024 and 452 bytes.
                while((len=inputStream.read(buffer))!=-1){
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                //利用转码，返回字符串
                s=new String(byteArrayOutputStream.toByteArray(),charset);

                List<HttpCookie> cookies=cookieManager.getCookieStore().getCookies();
                // Updates the same field the binary path uses, so the next call of either kind
                // sends this session.
                for(int i=cookies.size()-1;i>=0;i--)
                {
                    if(cookies.get(i).getName().toUpperCase().equals("JSESSIONID"))
                    {
                        session_value=String.format("JSESSIONID=%s", cookies.get(i).getValue());
                        break;
                    }
                }
            }else{
                //通讯错误
                String tempStr="通讯错误返回码不正确，错误码："+connection.getResponseCode();
                GnntLog.e(tag, tempStr);
                // The catch(Exception) below catches this and replaces it with the generic
                // message, so the status code appears only in the log.
                throw new CommunicateException(tempStr);
            }

        } catch (SocketTimeoutException e) {
            GnntLog.e(tag, "请求超时,请稍后重试!");
            throw new CommunicateException("请求超时,请稍后重试!");
        }catch(ConnectException ce){
            GnntLog.e(tag, "请求超时,请稍后重试!");
            throw new CommunicateException("请求超时,请稍后重试!");
        }catch(UnknownHostException uhE){
            GnntLog.e(tag, "请求超时,请稍后重试!");
            throw new CommunicateException("请求超时,请稍后重试!");
        }catch(Exception ex){
            String tempStr="通讯时发生异常，异常信息："+ex.toString();
            GnntLog.e(tag, tempStr);
            // Every kind of failure reaches the caller with the same message; the details are only
            // logged.
            throw new CommunicateException("请求超时,请稍后重试!");
        } finally{
            try {
                //关闭连接
                if(connection!=null)
                    connection.disconnect();
                //关闭开启的流
                if(outputStream!=null)
                    outputStream.close();
                if(byteArrayOutputStream!=null)
                    byteArrayOutputStream.close();
                if(inputStream!=null)
                    inputStream.close();
            } catch (IOException e) {
                GnntLog.w(tag, "通讯时关闭流发生异常，异常信息："+e.getMessage());
            }
        }
        // Reached only after a 200 reply, so s is not null here, though it may be empty.
        return s;
    }
}
