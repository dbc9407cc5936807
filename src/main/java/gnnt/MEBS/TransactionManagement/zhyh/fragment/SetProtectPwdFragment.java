/*
 * Collects a six-key protection password from an on-screen keypad and shows one filled marker per
 * key entered. Each digit key press reads the label of the pressed button and appends it to
 * pwdList. editTextSwitch then fills the next of the six marker images and pushes the key and that
 * image onto two stacks, so the list and both stacks grow and shrink together. The delete button
 * and clearData undo entries from the end by popping those stacks and blanking each popped image.
 * When the sixth key lands, the subclass hook pwdInputDone runs, and further key presses are
 * ignored until an entry is removed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 设置保护密码碎片类
 */
public abstract class SetProtectPwdFragment extends BaseFragment implements View.OnClickListener {

    /* UI */
    // 输入框
    private ImageView editText1;
    private ImageView editText2;
    private ImageView editText3;
    private ImageView editText4;
    private ImageView editText5;
    private ImageView editText6;
    // 数字键
    private TextView pwd1;
    private TextView pwd2;
    private TextView pwd3;
    private TextView pwd4;
    private TextView pwd5;
    private TextView pwd6;
    private TextView pwd7;
    private TextView pwd8;
    private TextView pwd9;
    private TextView pwd11;
    // 删除按钮
    private ImageView pwd12;
    // 标题
    private TextView titleCenter;
    protected TextView titleLeft;

    /* 数据 */
    // 输入的密码
    protected ArrayList<String> pwdList;
    /**
     * Keys entered so far in input order, always the same length as pwdList because both are
     * changed in the same steps.
     */
    private Stack<String> editTextStack;
    /**
     * Marker images filled so far, with the last filled one on top, so deletes blank them from
     * right to left.
     */
    private Stack<ImageView> imageViewStack;

    /**
     * The three collections are created once per fragment instance, before onCreateView wires up
     * the keypad that writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        pwdList = new ArrayList<String>();
        editTextStack = new Stack<>();
        imageViewStack = new Stack<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化视图
        View view = inflater.inflate(R.layout.t_set_protect_passwd,
                container, false);
        // Finds every marker and key view and attaches the listeners; this must run before any key
        // press can reach onClick.
        initView(view);
        return view;
    }

    /**
     * 初始化Views
     * @param view 根视图
     */
    private void initView(View view){
        editText1 = (ImageView) view.findViewById(R.id.t_pwd_one);
        editText2 = (ImageView) view.findViewById(R.id.t_pwd_two);
        editText3 = (ImageView) view.findViewById(R.id.t_pwd_three);
        editText4 = (ImageView) view.findViewById(R.id.t_pwd_four);
        editText5 = (ImageView) view.findViewById(R.id.t_pwd_five);
        editText6 = (ImageView) view.findViewById(R.id.t_pwd_six);

        pwd1 = (TextView) view.findViewById(R.id.t_pwd_1);
        pwd2 = (TextView) view.findViewById(R.id.t_pwd_2);
        pwd3 = (TextView) view.findViewById(R.id.t_pwd_3);
        pwd4 = (TextView) view.findViewById(R.id.t_pwd_4);
        pwd5 = (TextView) view.findViewById(R.id.t_pwd_5);
        pwd6 = (TextView) view.findViewById(R.id.t_pwd_6);
        pwd7 = (TextView) view.findViewById(R.id.t_pwd_7);
        pwd8 = (TextView) view.findViewById(R.id.t_pwd_8);
        pwd9 = (TextView) view.findViewById(R.id.t_pwd_9);
        pwd11 = (TextView) view.findViewById(R.id.t_pwd_11);
        pwd12 = (ImageView) view.findViewById(R.id.t_pwd_12);

        titleCenter = (TextView) view.findViewById(R.id.t_title_center);
        titleLeft = (TextView) view.findViewById(R.id.t_title_Left);

        titleCenter.setText("设置保护密码");
        titleLeft.setText("取消");
        titleLeft.setVisibility(View.VISIBLE);
        // Subclasses can replace this listener through the protected titleLeft field, as the
        // second-entry screen does.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // All ten digit keys share this fragment's onClick, which tells them apart by view id.
        pwd1.setOnClickListener(this);
        pwd2.setOnClickListener(this);
        pwd3.setOnClickListener(this);
        pwd4.setOnClickListener(this);
        pwd5.setOnClickListener(this);
        pwd6.setOnClickListener(this);
        pwd7.setOnClickListener(this);
        pwd8.setOnClickListener(this);
        pwd9.setOnClickListener(this);
        pwd11.setOnClickListener(this);

        pwd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is ignored when nothing is entered. Otherwise the last key, its stack
                // entry and its marker are removed together; for example, with 3 keys the third
                // marker is blanked and the size drops to 2.
                if(pwdList.size() > 0) {
                    pwdList.remove(pwdList.size() - 1);
                    if (!editTextStack.isEmpty()) {
                        editTextStack.pop();
                    }
                    if (!imageViewStack.isEmpty()) {
                        imageViewStack.pop().setImageResource(0);
                    }
                }
            }
        });
    }

    /**
     * 清除数据
     */
    protected void clearData() {
        // Removes entries from the end so each removal matches a stack pop. With 4 entries it runs
        // i=3 down to 0 and blanks markers four down to one, leaving all three collections empty.
        for (int i = pwdList.size()-1; i >= 0; i--) {
            pwdList.remove(i);
            editTextStack.pop();
            imageViewStack.pop().setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        // key stays null for an unrecognised view id, and the check below then does nothing.
        String key = null;
        int id = v.getId();
        if(id == R.id.t_pwd_1){
            key = (String) pwd1.getText();
        } else if(id == R.id.t_pwd_2){
            key = (String) pwd2.getText();
        } else if(id == R.id.t_pwd_3){
            key = (String) pwd3.getText();
        } else if(id == R.id.t_pwd_4){
            key = (String) pwd4.getText();
        } else if(id == R.id.t_pwd_5){
            key = (String) pwd5.getText();
        } else if(id == R.id.t_pwd_6){
            key = (String) pwd6.getText();
        } else if(id == R.id.t_pwd_7){
            key = (String) pwd7.getText();
        } else if(id == R.id.t_pwd_8){
            key = (String) pwd8.getText();
        } else if(id == R.id.t_pwd_9){
            key = (String) pwd9.getText();
        } else if(id == R.id.t_pwd_11){
            key = (String) pwd11.getText();
        }

        // Entries stop at six. The size check after adding fires pwdInputDone only on the step
        // from five keys to six.
        if (key != null && pwdList.size() < 6) {
            pwdList.add(key);
            editTextSwitch(key);

            if(pwdList.size() == 6) {
                pwdInputDone();
            }
        }
    }

    /**
     * 密码框布局切换
     * @param key 输入的字符
     */
    private void editTextSwitch(String key) {
        // Runs right after the key is appended, so the new size picks the marker: size 1 fills the
        // first image and size 6 fills the last.
        if (pwdList.size() == 1) {
            editText1.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText1);
        } else if (pwdList.size() == 2) {
            editText2.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText2);
        } else if (pwdList.size() == 3) {
            editText3.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText3);
        } else if (pwdList.size() == 4) {
            editText4.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText4);
        } else if (pwdList.size() == 5) {
            editText5.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText5);
        } else if(pwdList.size() == 6) {
            editText6.setImageResource(R.drawable.t_password);
            editTextStack.push(key);
            imageViewStack.push(editText6);
        }
    }

    /**
     * 密码输入完成回调
     */
    protected abstract void pwdInputDone();
}
