/*
 * Lets the user page through three 433 device kinds and ask one camera to pair with the kind on
 * screen. onCreate picks the camera from FragmentMainActivity.CameraList using the "position"
 * extra and registers this activity as its IOTC listener. initData fills equipList, and setContent
 * shows one entry and records its index in recordIndex. The match button sends command 2337 with
 * that index through sendIoCtr. receiveIOCtrlData forwards replies into handler1, which acts on
 * type 2338 by the reply's first byte. onDestroy removes the listener.
 */
package com.jh08.wattioapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh08.bean.EquipmentInfo;
import com.jh08.bean.MyCamera;
import com.jh08.utils.MyUtils;
import com.jh08.utils.SharedPreUtil;
import com.jh08.wattioapp.R;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加433设备页面
 *
 */
public class SmartHome_AddEquipmentActivity extends Activity implements View.OnClickListener, IRegisterIOTCListener {

	private Context mContext;
	private ImageView back, iv_left_arrow, iv_right_arrow, iv_center_content;
	private Button btn_matchBtn;
	private List<EquipmentInfo> equipList;
	private TextView txt_equipment_dec, tv_equipmentName;
	private MyCamera myCamera;
	private int equipmentId = 0;
	/**
	 * Index into FragmentMainActivity.CameraList, read from the "position" extra. When it stays
	 * -1, no camera is bound; sendIoCtr saves it as "TYPEID".
	 */
	private int groupPostion = -1;
	/********************** 433 ***************************/
	// 门磁
	private byte AVIOCTRL_EVENT_433_DOOR_SENSOR_DETECTED = 0x24;
	// 烟雾
	private byte AVIOCTRL_EVENT_433_SMOKE_DETECTED = 0x25;
	// 红外
	private byte AVIOCTRL_EVENT_433_SMART_SENS = 0x26;

	/**
	 * Index of the entry setContent last showed. The arrows move it by one, and the match button
	 * passes it to sendIoCtr as the device type.
	 */
	private int recordIndex = -1;

	/**
	 * Lets the "start match" dialog text be set only once, however many replies with value 1
	 * arrive.
	 */
	private boolean firstTimeMatching = true;

	private boolean firstTimeMatchSuccessed = true;
	private boolean firstTimeMatfialed = true;
	/**
	 * Limits the "already paired" toast to one showing.
	 */
	private boolean firstTimeMated = true;

	/**
	 * Together with firsMatching, makes only the first 12-second timeout runnable that fires show
	 * its toast and finish; later ones do nothing.
	 */
	private boolean firstRquestTimeOut = true;

	private boolean firsMatching = true;

	/**
	 * Stays true until a reply ends pairing. Clearing it disarms every pending 12-second timeout
	 * runnable.
	 */
	private boolean isTimeOut = true;

	private int scount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_smart_home__add_equipment);

		mContext = this;

		// The launching intent must carry an Integer "position" extra, because the cast result is
		// unboxed into an int.
		groupPostion = (Integer) this.getIntent().getExtras().get("position");

		if (groupPostion != -1) {
			myCamera = FragmentMainActivity.CameraList.get(groupPostion);
			if (myCamera != null) {
				// Registering is what makes receiveIOCtrlData get called with this camera's
				// replies. onDestroy undoes it.
				myCamera.registerIOTCListener(this);
			}
		}

		// initData must run first, because initView calls setContent(0), which reads equipList.
		initData();
		initView();
	}

	/**
	 * Entry order must match the type values 0, 1 and 2 that sendIoCtr maps to the door, smoke and
	 * infrared codes.
	 */
	private void initData() {
		equipList = new ArrayList<EquipmentInfo>();
		equipList.add(new EquipmentInfo(getResources().getString(R.string.txt_samrtdoor), R.drawable.smart_door, R.string.txt_dec_samrtdoor));
		equipList.add(new EquipmentInfo(getResources().getString(R.string.txt_smoke_detector), R.drawable.smart_smoke_detector, R.string.txt_dec_smoke_detector));
		equipList.add(new EquipmentInfo(getResources().getString(R.string.txt_SmartSens), R.drawable.hongwai, R.string.txt_dec_SmartSens));
	}

	private void initView() {
		back = findViewById(R.id.back);
		tv_equipmentName = findViewById(R.id.tv_equipmentName);
		iv_left_arrow = findViewById(R.id.iv_left_arrow);
		iv_right_arrow = findViewById(R.id.iv_right_arrow);
		btn_matchBtn = findViewById(R.id.btn_matchBtn);
		iv_center_content = findViewById(R.id.iv_center_content);
		txt_equipment_dec = findViewById(R.id.txt_equipment_dec);

		back.setOnClickListener(this);
		iv_left_arrow.setOnClickListener(this);
		iv_right_arrow.setOnClickListener(this);
		btn_matchBtn.setOnClickListener(this);

		setContent(0);
	}

	/**
	 * 设置UI 内容
	 */
	private void setContent(int index) {
		tv_equipmentName.setText(equipList.get(index).getEquipmentName());
		iv_center_content.setBackgroundResource(equipList.get(index).getContentIv());
		txt_equipment_dec.setText(equipList.get(index).getEquipmentDec());
		// The arrow at each end of the list is disabled, so recordIndex±1 from onClick stays
		// within 0..2. At index 2 the right arrow is off. Pressing left gives 1, which takes the
		// middle branch and enables both arrows.
		if (index == 0) {
			iv_left_arrow.setBackgroundResource(R.drawable.smart_left_grayarrow);
			iv_right_arrow.setBackgroundResource(R.drawable.smart_right_bluearrow);
			iv_left_arrow.setEnabled(false);
			iv_right_arrow.setEnabled(true);
		} else if (index == equipList.size() - 1) {
			iv_left_arrow.setBackgroundResource(R.drawable.smart_left_bluearrow);
			iv_right_arrow.setBackgroundResource(R.drawable.smart_right_grayarrow);
			iv_left_arrow.setEnabled(true);
			iv_right_arrow.setEnabled(false);
		} else {
			iv_left_arrow.setBackgroundResource(R.drawable.smart_left_bluearrow);
			iv_right_arrow.setBackgroundResource(R.drawable.smart_right_bluearrow);
			iv_left_arrow.setEnabled(true);
			iv_right_arrow.setEnabled(true);
		}

		recordIndex = index;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;

		case R.id.iv_left_arrow:

			setContent(recordIndex - 1);

			break;

		case R.id.iv_right_arrow:

			setContent(recordIndex + 1);

			break;

		case R.id.btn_matchBtn:

			// With position -1 there is no camera to pair with.
			if (myCamera == null) {
				break;
			}
			// The dialog opened here is the one the reply handling later retitles and closes.
			MyUtils.creatLoadingTextDialog(mContext, getResources().getString(R.string.txtLoading));

			// Closes the dialog after 5 s even if no reply came. The activity stays open.
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {

					MyUtils.stopLoadingTextDialog();
				}
			}, 5000);

			sendIoCtr(recordIndex);

			break;

		}
	}

	/**
	 * Builds a 4-byte payload where only byte 0 holds the device code and the rest stay zero, then
	 * sends it on channel 0. Types outside 0..2 send nothing but still save TYPEID.
	 */
	public void sendIoCtr(int type) {
		byte[] SMsgAVIoctrlAdd433DeviceReq = new byte[4];
		if (type == 0) {
			SMsgAVIoctrlAdd433DeviceReq[0] = AVIOCTRL_EVENT_433_DOOR_SENSOR_DETECTED;
			myCamera.sendIOCtrl(0, 2337, SMsgAVIoctrlAdd433DeviceReq);

		} else if (type == 1) {
			SMsgAVIoctrlAdd433DeviceReq[0] = AVIOCTRL_EVENT_433_SMOKE_DETECTED;
			myCamera.sendIOCtrl(0, 2337, SMsgAVIoctrlAdd433DeviceReq);

		} else if (type == 2) {
			SMsgAVIoctrlAdd433DeviceReq[0] = AVIOCTRL_EVENT_433_SMART_SENS;
			myCamera.sendIOCtrl(0, 2337, SMsgAVIoctrlAdd433DeviceReq);

		}
		SharedPreUtil.savedInt(mContext, "TYPEID", groupPostion);
	}

	/**
	 * Created without a looper argument, so it runs on the looper of the thread that builds the
	 * activity. Dialog and toast work from camera replies happens there.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Only messages from receiveIOCtrlData reach here, and they always carry the raw reply
			// under "data".
			byte[] data = bundle.getByteArray("data");

			switch (msg.what) {
			case 2338:
				// Java bytes are signed, so any first byte from 0x80 to 0xFF (for example 0xFF,
				// which is -1) takes this "already paired" branch.
				if (data[0] < 0) {
					MyUtils.stopLoadingTextDialog();

					if (firstTimeMated) {
						Toast.makeText(mContext, getResources().getString(R.string.txt_Have_matching), Toast.LENGTH_SHORT).show();
						firstTimeMated = false;
					}

					// Disarms pending timeout runnables before finishing, so no timeout toast
					// follows.
					isTimeOut = false;
					finish();
				} else if (data[0] == 0) {

					scount++;
					MyUtils.setDialogText(getResources().getString(R.string.txt_Match_Successed));
					// On success, the new dialog text stays visible for 1 s before the dialog
					// closes and the screen finishes.
					handler1.postDelayed(new Runnable() {
						@Override
						public void run() {
							MyUtils.stopLoadingTextDialog();

							isTimeOut = false;
							finish();
						}
					}, 1000);
				} else if (data[0] == 1) {
					// Skips retitling the dialog once the activity is already finishing.
					if (!isFinishing()) {
						if (firstTimeMatching) {
							MyUtils.setDialogText(getResources().getString(R.string.txt_start_match));
							firstTimeMatching = false;
						}
					}

					// Each reply with value 1 schedules its own check. For replies at 0 s and 3 s,
					// checks fire at 12 s and 15 s. The first toasts and finishes; the second sees
					// firstRquestTimeOut false and does nothing.
					handler1.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isTimeOut) {
								MyUtils.stopLoadingTextDialog();
								if (firstRquestTimeOut) {
									firstRquestTimeOut = false;
									if (firsMatching) {
										firsMatching = false;
										Toast.makeText(mContext, getResources().getString(R.string.media_request_time_out), Toast.LENGTH_SHORT).show();
									}
									finish();
								}

							}
						}
					}, 12 * 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
		// Identity check, so only replies from the camera picked in onCreate are forwarded.
		if (myCamera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", sessionChannel);
			bundle.putByteArray("data", data);
			Message msg = new Message();
			// The reply type travels in what, which handleMessage switches on.
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			handler1.sendMessage(msg);

		}
	}

	/**
	 * These callbacks are required by IRegisterIOTCListener and do nothing here.
	 */
	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {

	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Guarded because myCamera is null when position was -1 or the list entry was null.
		if (myCamera != null) {
			myCamera.unregisterIOTCListener(this);
		}

	}
}
