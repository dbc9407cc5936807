/*
 * Stores per-user boolean flags in the private preferences file "bankinterfacem6". Each key is the
 * current user id from MemoryData joined to a fixed name, so different users on one device keep
 * separate flags. With no user id set, the prefix is the text "null". Writes use commit, which
 * blocks until saved, and reads default to false.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

/** sharedpreferenced 相关使用 */
public class SharedPreferencesUtil {
    private SharedPreferences sharedPreferences;

    public SharedPreferencesUtil(Context context){
        sharedPreferences = context.getSharedPreferences("bankinterfacem6", Context.MODE_PRIVATE);
    }

    /** 是否存在签约后未取消签约 */
    public void setCancelRegestBankIdentify(boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MemoryData.getInstance().getUserId() + "cancelRegestBankIdentify", value);
        editor.commit();
    }

    public boolean getCancelRegestBankIdentify(){
        return sharedPreferences.getBoolean(MemoryData.getInstance().getUserId() + "cancelRegestBankIdentify", false);
    }

    /** 是否存在签约后未执行签约的情况 */
    public void setExectuteRegestBankIdentify(boolean exectuteRegestBankIdentify) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MemoryData.getInstance().getUserId() + "exectuteRegestBankIdentify", exectuteRegestBankIdentify);
        editor.commit();
    }

    public boolean getExectuteRegestBankIdentify(){
        return sharedPreferences.getBoolean(MemoryData.getInstance().getUserId() + "exectuteRegestBankIdentify", false);
    }

    /** 存放是否需要更新 */
    public void setUpdateData(boolean updateData, String mainKey) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Key example: user id "100" with mainKey "bank" gives "100UpdateDatabank".
        editor.putBoolean(MemoryData.getInstance().getUserId() + "UpdateData" + mainKey, updateData);
        editor.commit();
    }

    /** 获取是否需要跟新 */
    public boolean getUpdateData(String mainKey) {
        return sharedPreferences.getBoolean(MemoryData.getInstance().getUserId() + "UpdateData" + mainKey, false);
    }

}
