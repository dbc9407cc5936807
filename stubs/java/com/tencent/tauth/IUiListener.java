// Stand-in for the QQ open SDK: the callback of a share.
package com.tencent.tauth;

public interface IUiListener {

    void onError(UiError error);
}
