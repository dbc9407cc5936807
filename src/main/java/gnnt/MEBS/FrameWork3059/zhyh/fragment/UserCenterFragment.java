/*
 * Shows the user's login state on the "my" page and handles its menu items: login, password
 * change, feedback, about, version check and logout. On creation, if there is no session but a
 * pinscode is saved, it queues a checkpins request so the user is logged in automatically. Each
 * request is queued on MainService as a ZYHCommunicateTask with this fragment as its receiver.
 * Replies come back through postRepVOToUI and mPostRepVOToUIHandler to onReceiveRepVOListener,
 * which updates the shared LogonUserInfo in MemoryData and the saved pinscode, then calls refresh
 * or shows a dialog. Login state is read only from MemoryData: a session ID above zero means
 * logged on.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.FeedbackActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.ModifyPasswordActivity;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.CheckVersionRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhGetAboutUsInfoRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ZyhLogoutRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CheckVersionResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhGetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogoutResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 我的：登录状态，登录/注册、修改密码、意见反馈、关于我们、版本信息、退出登录。
 * 本次启动未登录而保存有pinscode时，先用pinscode验证(checkpins)自动登录
 */
public class UserCenterFragment extends Fragment implements IPostRepVOToUI {
    private String tag = getClass().getName();

    /**
     * The listener is attached in onCreate and removed in onDestroy, so replies arrive only while
     * the fragment is alive.
     */
    private PostRepVOToUIHandler mPostRepVOToUIHandler = new PostRepVOToUIHandler();
    /**
     * Created in onCreate. The reply listener reads and clears the saved pinscode through it, so
     * it must exist before any request is queued.
     */
    private SharedPreferenceUtils mSpUtils;

    /**
     * These views stay null until onCreateView runs. refresh checks mTvUser for that reason.
     */
    private TextView mTvUser;
    private View mBtnLogin;
    private View mBtnLogout;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A reply can arrive after the fragment has left its activity. getString and the
            // dialogs need an attached activity, so such a reply is dropped.
            if (getActivity() == null) {
                return;
            }
            if (repVO instanceof ZyhCheckPinsResponseVO) {
                ZyhCheckPinsResponseVO rep = (ZyhCheckPinsResponseVO) repVO;
                // A non-negative retCode means success, and the retCode itself becomes the session
                // ID. For example, 12345 makes isLogon true. A retCode of 0 passes this check but
                // leaves the session ID at 0, so the page still shows logged off.
                if (rep.getResult().getRetCode() >= 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID(rep.getResult().getUserID());
                    logonUserInfo.setName(rep.getResult().getName());
                    logonUserInfo.setPhone(rep.getResult().getPhone());
                    logonUserInfo.setMail(rep.getResult().getMail());
                    logonUserInfo.setUserSessionID(rep.getResult().getRetCode());
                    // Keeps the same pinscode that onCreate sent, so later requests can send it
                    // again.
                    logonUserInfo.setPinsCode(mSpUtils.getPinsCode());
                    // Replaces the shared user. Every screen that reads MemoryData sees the new
                    // login.
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
                } else {
                    // pinscode已失效，需重新登录
                    GnntLog.w(tag, "checkpins:" + rep.getResult().getRetMessage());
                    // Storing an empty string makes TextUtils.isEmpty true in onCreate, so the
                    // expired code is not sent again.
                    mSpUtils.setPinsCode("");
                }
                // Runs on both branches, so the buttons match the result either way.
                refresh();
            } else if (repVO instanceof ZyhLogoutResponseVO) {
                // 服务器的会话是否已失效，本地都退出
                MemoryData.getInstance().setLogonUserInfo(new LogonUserInfo());
                mSpUtils.setPinsCode("");
                refresh();
                Toast.makeText(getActivity(), "已退出登录", Toast.LENGTH_SHORT).show();
            } else if (repVO instanceof ZyhGetAboutUsInfoResponseVO) {
                ZyhGetAboutUsInfoResponseVO rep = (ZyhGetAboutUsInfoResponseVO) repVO;
                if (rep.getResult().getRetCode() >= 0) {
                    showMessage(getString(R.string.my_about), getString(R.string.my_about_info, rep.getResult().getCopyright(),
                            rep.getResult().getCustPhone(), rep.getResult().getMail(), rep.getResult().getWebsite()));
                } else {
                    showMessage(getString(R.string.my_about), rep.getResult().getRetMessage());
                }
            } else if (repVO instanceof CheckVersionResponseVO) {
                CheckVersionResponseVO rep = (CheckVersionResponseVO) repVO;
                if (rep.getResult().getRetCode() >= 0) {
                    String message = getString(R.string.my_version_current, versionName());
                    // The server's frame version number is compared with the installed
                    // versionCode. For example, server 7 and installed 5 adds the new-version
                    // line, while server 5 and installed 5 adds the latest-version line.
                    if (rep.getResult().getFrameVersionNO() > versionCode()) {
                        message += "\n" + getString(R.string.my_version_new, rep.getResult().getVersionName());
                    } else {
                        message += "\n" + getString(R.string.my_version_latest);
                    }
                    showMessage(getString(R.string.my_version), message);
                } else {
                    showMessage(getString(R.string.my_version), rep.getResult().getRetMessage());
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before any request is queued, so even the auto-login reply has a
        // receiver.
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
        mSpUtils = new SharedPreferenceUtils(getActivity());
        String pinsCode = mSpUtils.getPinsCode();
        // Auto-login runs only when there is no session and a pinscode is saved.
        if (!isLogon() && !TextUtils.isEmpty(pinsCode)) {
            ZyhCheckPinsRequestVO requestVO = new ZyhCheckPinsRequestVO();
            requestVO.setPinsCode(pinsCode);
            // The device ID is sent together with the saved pinscode.
            requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(getActivity()));
            // Passing this fragment as the IPostRepVOToUI makes the task post its reply back
            // through postRepVOToUI.
            ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
            task.setDialogType(2);
            MainService.addTask(task);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.my_fragment_user_center, container, false);
        mTvUser = (TextView) view.findViewById(R.id.my_tv_user);
        mBtnLogin = view.findViewById(R.id.my_btn_login);
        mBtnLogout = view.findViewById(R.id.my_btn_logout);
        // All items share one listener, which tells them apart by view id.
        mBtnLogin.setOnClickListener(onClickListener);
        mBtnLogout.setOnClickListener(onClickListener);
        view.findViewById(R.id.my_tv_modify_pwd).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_tv_feedback).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_tv_about).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_tv_version).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MemoryData may have changed while the page was paused, so the display is rebuilt on
        // every resume.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When fragments are switched with show and hide, onResume is not called again, so the
        // state is refreshed here when the page becomes visible.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is detached before the fragment is torn down.
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        super.onDestroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The login and version items are checked before the login gate, so they work while
            // logged off. Every other id needs a session.
            if (id == R.id.my_btn_login) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (id == R.id.my_tv_version) {
                CheckVersionRequestVO requestVO = new CheckVersionRequestVO();
                requestVO.setMarketID(MemoryData.getInstance().getMarketID());
                // Sends the installed versionCode so the server can compare it.
                requestVO.setFrameverSionNO(versionCode());
                MainService.addTask(new ZYHCommunicateTask(UserCenterFragment.this, requestVO));
            } else if (!isLogon()) {
                // 其余功能需先登录
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (id == R.id.my_tv_modify_pwd) {
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
            } else if (id == R.id.my_tv_feedback) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            } else if (id == R.id.my_tv_about) {
                // The pinscode and session ID come from the shared logged-on user.
                LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
                ZyhGetAboutUsInfoRequestVO requestVO = new ZyhGetAboutUsInfoRequestVO();
                requestVO.setPinsCode(logonUserInfo.getPinsCode());
                requestVO.setSessionID(logonUserInfo.getSessionID());
                requestVO.setMarketID(MemoryData.getInstance().getMarketID());
                MainService.addTask(new ZYHCommunicateTask(UserCenterFragment.this, requestVO));
            } else if (id == R.id.my_btn_logout) {
                DialogTool.createConfirmDialog(getActivity(), "提示信息", "确定退出登录吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ZyhLogoutRequestVO requestVO = new ZyhLogoutRequestVO();
                                // The logout request carries only the current session ID.
                                requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
                                MainService.addTask(new ZYHCommunicateTask(UserCenterFragment.this, requestVO));
                            }
                        }, null, -1).show();
            }
        }
    };

    /**
     * 是否已登录：有会话号
     */
    private boolean isLogon() {
        // A session ID of zero or below, which is what a new LogonUserInfo holds, counts as logged
        // off.
        return MemoryData.getInstance().getLogonUserInfo().getSessionID() > 0;
    }

    /**
     * 按登录状态显示用户和按钮
     */
    private void refresh() {
        // The checkpins reply can arrive before onCreateView has run. In that case nothing is
        // drawn here, and onResume draws the state later.
        if (mTvUser == null) {
            return;
        }
        LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
        if (isLogon()) {
            // The logged-on string is formatted with the user's name and user ID.
            mTvUser.setText(getString(R.string.my_user_logon, logonUserInfo.getName(), logonUserInfo.getUserID()));
            mBtnLogin.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mTvUser.setText(R.string.my_user_logoff);
            mBtnLogin.setVisibility(View.VISIBLE);
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 if the package lookup fails. In that case any positive server version counts as
     * newer.
     */
    private int versionCode() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    private String versionName() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Shows a message dialog with a single confirm button.
     */
    private void showMessage(String title, String message) {
        DialogTool.createMessageDialog(getActivity(), title, message, "确定", null, -1).show();
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }
}
