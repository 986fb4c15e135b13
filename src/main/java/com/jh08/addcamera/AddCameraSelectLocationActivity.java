/*
 * Lets the user name a newly added camera by picking a localized room name from a fixed list or
 * typing a custom one, then moves on to AddCameraSetTimeZoneActivity. onCreate builds the views,
 * wires listeners, then loads the list and the extras passed in. Choosing a name starts an
 * UpdateCameraNameThread and navigates forward at once, without waiting for the thread. That
 * thread updates the name on the server through HttpConnectUtilV2. When the server returns ret 0,
 * it sets the name on the camera, sends it to the device and saves it in the "account"
 * preferences. Skip forwards only the UID, and back asks for confirmation before returning to
 * FragmentMainActivity.
 */
package com.jh08.addcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh08.adapter.CameraLocationListAdapter;
import com.jh08.bean.DeviceInfo;
import com.jh08.bean.MyCamera;
import com.jh08.listener.CameraControlCallbackListener;
import com.jh08.utils.AnimationUtils;
import com.jh08.utils.CustomAppUtils;
import com.jh08.utils.DialogUtils;
import com.jh08.utils.HttpConnectUtilV2;
import com.jh08.utils.NetworkUtil;
import com.jh08.wattioapp.activity.FragmentMainActivity;
import com.jh08.wattioapp.R;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AddCameraSelectLocationActivity extends Activity implements CameraControlCallbackListener, View.OnClickListener {

    /**
     * Read from the "dev_uid" extra and forwarded to the next screen; stays null when the intent
     * carries no extras.
     */
    private String mDev_UID;
    /**
     * Display strings for the list, in the same order as locale; the click handler treats the last
     * entry as the customize option.
     */
    private ArrayList<String> locationList = new ArrayList<String>();
    private CameraLocationListAdapter listAdapter;

    private ImageView iv_left;
    private TextView iv_right;
    private TextView title_name;
    private RelativeLayout title;

    private String[] locale;
    private ListView listView;


    /**
     * Deserialized from the "camera" extra and read by the rename thread; when it is null, the
     * server update is skipped.
     */
    private MyCamera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_select_location);
        // initView must run before initEvent and initData, because both use listView and the title
        // views it looks up.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDev_UID = bundle.getString("dev_uid");
            camera = (MyCamera) bundle.getSerializable("camera");
        }

        // txtCustomize must stay last, since onItemClick opens the custom-name dialog only for the
        // final position.
        locale = new String[]{getResources().getString(R.string.txtLivingRoom),
                getResources().getString(R.string.txtKitchen), getResources().getString(R.string.txtEntryway),
                getResources().getString(R.string.txtOffice), getResources().getString(R.string.txtFamilyRoom),
                getResources().getString(R.string.txtGarage), getResources().getString(R.string.txtBedroom),
                getResources().getString(R.string.txtKidsRoom), getResources().getString(R.string.txtBasement),
                getResources().getString(R.string.txtUpstairs), getResources().getString(R.string.txtDownstairs),
                getResources().getString(R.string.txtDiningRoom), getResources().getString(R.string.txtDen),
                getResources().getString(R.string.txtMasterBedroom), getResources().getString(R.string.txtHallway),
                getResources().getString(R.string.txtCustomize)};

        for (int i = 0; i < locale.length; i++) {
            locationList.add(locale[i]);
        }
        // The adapter receives locationList, which was filled just above, so the list shows all 16
        // entries when it is first drawn.
        listAdapter = new CameraLocationListAdapter(this, locationList);
        listView.setAdapter(listAdapter);
    }

    private void initEvent() {
        listView.setOnItemClickListener(onItemClickListener);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void initView() {
        iv_left = findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.back_bac_selector);
        title_name = findViewById(R.id.title_name);
        title_name.setText(getResources().getString(R.string.add_camera_set_location));
        title_name.setTextColor(getResources().getColor(R.color.add_camera_title_text_color));
        title_name.getPaint().setFakeBoldText(true);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setText(getResources().getText(R.string.skip));
        iv_right.setTextColor(getResources().getColor(R.color.add_camera_title_text_color));
        title = findViewById(R.id.title);
        listView = findViewById(R.id.listView);
    }

    /**
     * @Fields onItemClickListener listView item点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With 16 entries, positions 0 to 14 pick a room name directly, and position 15
            // (Customize) opens the rename dialog.
            if (position < locationList.size() - 1) {
                // The rename thread runs while this activity finishes, so the server result never
                // affects navigation.
                new UpdateCameraNameThread(locationList.get(position)).start();
                Intent intent = new Intent();
                intent.setClass(AddCameraSelectLocationActivity.this, AddCameraSetTimeZoneActivity.class);
                // REORDER_TO_FRONT brings an existing AddCameraSetTimeZoneActivity forward instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString("dev_uid", mDev_UID);
                bundle.putString("nick_name", locationList.get(position));
                bundle.putSerializable("camera", camera);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                AnimationUtils.animationRunIn(AddCameraSelectLocationActivity.this);
            } else {
                RenameDialog(AddCameraSelectLocationActivity.this, R.string.add_camera_set_location_custom, R.string.cancel, R.string.txtOK);
            }
        }
    };

    /**
     * Required by CameraControlCallbackListener; connection events need no handling on this
     * screen.
     */
    @Override
    public void onConnected(MyCamera camera, DeviceInfo deviceInfo) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            // Skip forwards only dev_uid, so the next screen gets no nick_name or camera extra and
            // no rename thread is started.
            case R.id.iv_right:
                Intent intent = new Intent();
                intent.setClass(this, AddCameraSetTimeZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString("dev_uid", mDev_UID);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                AnimationUtils.animationRunIn(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and sent through the same confirmation dialog as the
        // title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改名称Dialog
     */

    public void RenameDialog(Context context, int mainMessage, int leftButtonText, int rightButtonText) {
        // Builds the custom-name dialog from the given string resource ids, using this activity's
        // window manager for sizing.
        final Dialog functionDialog = new Dialog(context, R.style.mydialog);
        functionDialog.setContentView(R.layout.dialog_edittext_cancle_and_confirm);
        // Neither back nor an outside touch closes the dialog, so only the cancel and OK buttons
        // can dismiss it.
        functionDialog.setCancelable(false);
        functionDialog.setCanceledOnTouchOutside(false);
        functionDialog.show();
        // The window attributes are adjusted after show() so that the width set below applies to
        // the displayed dialog.
        Window dialogWindow = functionDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = getWindowManager();
        m.getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels;
        // The dialog takes 85% of the screen width; for example, 1080 px wide gives (int)(1080 *
        // 0.85) = 918 px.
        lp.width = (int) (screenWidth * 0.85);
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        TextView dialog_message = functionDialog.findViewById(R.id.dialog_message);
        dialog_message.setText(context.getResources().getString(mainMessage));
        final EditText editText = functionDialog.findViewById(R.id.editText);
        Button leftButton = functionDialog.findViewById(R.id.cancel);
        leftButton.setText(context.getResources().getString(leftButtonText));
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                functionDialog.dismiss();
            }
        });
        final Button rightButton = functionDialog.findViewById(R.id.ok);
        rightButton.setText(context.getResources().getString(rightButtonText));
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces becomes empty and produces the
                // toast instead of a rename.
                String str = editText.getText().toString().trim();

                if (str != null && !str.equals("")) {
                    functionDialog.dismiss();
                    Intent intent = new Intent();
                    new UpdateCameraNameThread(str).start();
                    intent.setClass(AddCameraSelectLocationActivity.this, AddCameraSetTimeZoneActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_uid", mDev_UID);
                    // The trimmed text is read again here, giving the same value as str that was
                    // passed to the rename thread.
                    bundle.putString("nick_name", editText.getText().toString().trim());
                    bundle.putSerializable("camera", camera);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    AnimationUtils.animationRunIn(AddCameraSelectLocationActivity.this);
                } else {
                    Toast.makeText(AddCameraSelectLocationActivity.this, getString(R.string.camera_set_name), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The OK button is disabled whenever the raw field is empty. Untrimmed spaces still enable
        // it, which is why the click handler rechecks the trimmed text.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    rightButton.setEnabled(false);
                } else {
                    rightButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Shows a two-button confirmation. The first button only closes the dialog and keeps the user
     * here; the second closes it and leaves the add-camera flow.
     */
    private void goBack() {

        DialogUtils.creatDialog_twoButton(this, getResources().getString(R.string.add_camera_back_dialog_text),
                getResources().getString(R.string.add_camera_back_diaolg_wait),
                getResources().getString(R.string.add_camera_back_diaolg_exit),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogUtils.stopDialog_twoButton();

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogUtils.stopDialog_twoButton();
                        Intent intent = new Intent();
                        intent.setClass(AddCameraSelectLocationActivity.this, FragmentMainActivity.class);
                        // setFlags replaces any existing flags rather than adding to them, so
                        // REORDER_TO_FRONT is the only flag set.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                        AnimationUtils.animationRunOut(AddCameraSelectLocationActivity.this);
                    }
                });
    }

    /**
     * Runs the network rename off the UI thread. It reads the outer activity's camera field, so it
     * keeps a reference to the activity after finish().
     */
    private class UpdateCameraNameThread extends Thread {
        private String cameraName;

        public UpdateCameraNameThread(String cameraName) {
            this.cameraName = cameraName;
        }

        @Override
        public void run() {
            super.run();
            // Without a network, no request is sent and only a toast is shown.
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {

                String strResult = "";
                SharedPreferences preferences = getSharedPreferences(
                        "account", Context.MODE_PRIVATE);
                // ret starts at -1, so a missing response or one that cannot be parsed never
                // passes the success check below.
                int ret = -1;
                // When camera is null, strResult stays empty and the whole update is skipped.
                if (camera != null) {
                    String username;
                    // In the custom build, the saved email gets a fixed domain suffix before it is
                    // used as the account name; otherwise the email is used as is.
                    if (CustomAppUtils.isWattioCustom(AddCameraSelectLocationActivity.this)) {
                        username = preferences.getString("email", "") + "@customer.example";
                    } else {
                        username = preferences.getString("email", "");
                    }

                    strResult = HttpConnectUtilV2.updateCameraName(
                            username,
                            preferences.getString("pass", "")
                            , camera.getUID()
                            , cameraName);
                }
                // An empty or null response means no request was made or nothing came back, and
                // local state is left unchanged.
                if (strResult != null && !strResult.equals("")) {
                    try {
                        JSONTokener jsonParser = new JSONTokener(strResult);
                        // The response is expected to be a JSON object such as {"ret":0}. Any
                        // parse or cast error is swallowed and leaves ret at -1.
                        JSONObject person = (JSONObject) jsonParser.nextValue();
                        ret = person.getInt("ret");
                        Log.i("app", ret + "");
                    } catch (Exception e) {
                    }
                    // Only ret 0 counts as success. Other codes leave the camera, the device and
                    // preferences untouched.
                    if (ret == 0) {
                        if (CustomAppUtils.isWattioCustom(getApplicationContext())) {
                            HttpConnectUtilV2.waittoUpdateCamera(camera.getUID(), cameraName, getApplicationContext());
                        }
                        // setName must come before the next line, because the request content is
                        // built from camera.getName().
                        camera.setName(cameraName);
                        // Sends the new name to the device in a user-info request, with the other
                        // three fields left empty.
                        camera.sendIOCtrl(0, 2307, AVIOCTRLDEFs.SMsgAVIoctrlSetUserInfoReq.parseContent("", "", "", camera.getName()));
                        SharedPreferences.Editor editor = preferences.edit();
                        // The saved nickname goes into the same "account" preferences that hold
                        // the login email and password.
                        editor.putString("dev_nickname", cameraName);
                        editor.commit();
                    }

                }
            } else {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddCameraSelectLocationActivity.this, getString(R.string.txtNoNetWork), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
