/*
 * Shows the signed-in user's profile and lets them change the avatar or sign out. The profile is
 * fetched by posting the stored phone, password and push registration id to the login endpoint,
 * and loginListener fills the avatar, nickname, phone and plate views from the reply. Any
 * FirstEvent on the default EventBus rereads the credentials from Global.user and fetches again.
 * To change the avatar, a popup starts the camera or the gallery, onActivityResult loads and
 * shrinks the picture, shows it and uploads it through GetupDate. Signing out finishes every
 * activity in ActivityCollector and opens the login screen.
 */
package com.example.xunchewei.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.info.FirstEvent;
import com.example.xunchewei.info.LoginInfo;
import com.example.xunchewei.result.BitmapCache;
import com.example.xunchewei.result.LoginResult;
import com.example.xunchewei.result.UpdateFaceResult;
import com.example.xunchewei.uitls.ActivityCollector;
import com.example.xunchewei.uitls.BitmapUtil;
import com.example.xunchewei.uitls.CircleImageView;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人中心
@Deprecated
public class MyCenterActivity extends BaseActivity implements OnClickListener {
	/** 个人中心 */
	private LinearLayout ll_title_go_back;//返回
	private TextView tv_title_name;//标题名称
	private RelativeLayout rl_my_photo;//我的头像
	private RelativeLayout rl_my_name;//我的昵称
	private RelativeLayout rl_my_phone;//我的手机
	private RelativeLayout rl_my_car_number;//车牌号
	private TextView tv_password;//修改密码
	private TextView tv_out;//退出手机应用
	private CircleImageView my_photo;//我的头像
	private TextView tv_name;//我的昵称
	private TextView tv_phone;//我的手机
	private TextView tv_car_number;//车牌号
	/**
	 * Reset to an empty LoginInfo by initNet before each request, then replaced by the server's
	 * data on a successful reply.
	 */
	private LoginInfo info;//个人信息实体类
	
	/**
	 * username and password come from Global.user in onCreate and again on each FirstEvent; U_Id
	 * is read only in onCreate.
	 */
	private String username;//用户名
	private String password;//密码
	private String U_Id;//用户ID
	/**
	 * Push registration id, sent with every profile request.
	 */
	private String Push_id;//PushId
	/**
	 * Kept so the dialog's own buttons can dismiss it; replaced each time sign-out is tapped.
	 */
	private AlertDialog alertDialog;//退出登录对话框
	private TextView tv_content;//正文
	private TextView tv_sex_woman;//确定按钮
	private TextView tv_sex_man;//取消按钮
	//调用照相机返回图片文件
	private File photoFile;
	//用于保存调用相册后获取到的图片数据
	private Bitmap bitmap;
	private PopupWindow popupWindowPhoto;//调用系统相机和相册弹出框
	private Gson gson;
	//调用照相机
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	//调用相册
	private static final int PHOTO_REQUEST_GALLERY = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		// A queue owned by this screen, used only for avatar image loads; text requests go through
		// the application's shared queue.
		mQueue = Volley.newRequestQueue(MyCenterActivity.this);
		Push_id = JPushInterface.getRegistrationID(MyCenterActivity.this);
		// Registered so that ActivityCollector.finishAll at sign-out also closes this screen.
		ActivityCollector.addActivity(MyCenterActivity.this);
		// Global.user must already be populated; these credentials are reused by both the profile
		// request and the avatar upload.
		username = Global.user.Phone;
		password = Global.user.Pwd;
		U_Id = Global.user.Id;
		EventBus.getDefault().register(this);
		// initView must run first, because initEvent attaches listeners to the views it finds and
		// the profile reply writes into them.
		initView();
		initEvent();
		initNet();
	}
	/**
	 * 点击事件
	 */
	private void initEvent() {
		rl_my_photo.setOnClickListener(this);
		rl_my_name.setOnClickListener(this);
		rl_my_phone.setOnClickListener(this);
		rl_my_car_number.setOnClickListener(this);
		tv_password.setOnClickListener(this);
		tv_out.setOnClickListener(this);
	}
	/**
	 * 初始化
	 */
	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("个人中心");
		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
		ll_title_go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts FirstEvent before closing, as the back key does in onKeyDown, so
				// subscribers can refresh.
				EventBus.getDefault().post(new FirstEvent("FirstEvent"));
				finish();
			}
		});
		my_photo = (CircleImageView) findViewById(R.id.my_photo);
		rl_my_photo = (RelativeLayout) findViewById(R.id.rl_my_photo);
		rl_my_name = (RelativeLayout) findViewById(R.id.rl_my_name);
		rl_my_phone = (RelativeLayout) findViewById(R.id.rl_my_phone);
		rl_my_car_number = (RelativeLayout) findViewById(R.id.rl_my_car_number);
		tv_password = (TextView) findViewById(R.id.tv_password);
		tv_out = (TextView) findViewById(R.id.tv_out);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_car_number = (TextView) findViewById(R.id.tv_car_number);
	}
	
	//在主线程中执行
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBackground(FirstEvent firstEvent){ 
		username = Global.user.Phone;
		password = Global.user.Pwd;
		initNet();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the image queue's dispatchers when the screen is destroyed.
		mQueue.stop();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_photo://我的头像
			// Opens the picker when there is no popup or it is hidden, and closes it when it is
			// showing.
			if (popupWindowPhoto == null|| !popupWindowPhoto.isShowing()) {
				initPhotograph();
			} else {
				popupWindowPhoto.dismiss();
			}
			break;
		case R.id.rl_my_name://我的昵称
			Intent rl_my_name = new Intent(MyCenterActivity.this,MyNameActivity.class);
    		startActivity(rl_my_name);
			break;
		case R.id.rl_my_phone://我的手机
			Intent rl_my_phone = new Intent(MyCenterActivity.this,MyPhoneActivity.class);
    		startActivity(rl_my_phone);
			break;
		case R.id.rl_my_car_number://车牌号
			Intent rl_my_car_number = new Intent(MyCenterActivity.this,MyCarActivity.class);
    		startActivity(rl_my_car_number);
			break;
		case R.id.tv_password://修改密码
			Intent tv_password = new Intent(MyCenterActivity.this,PasswordActivity.class);
    		startActivity(tv_password);
			break;
		case R.id.tv_out://退出登录
			//创建对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(MyCenterActivity.this);
            // A fresh dialog view is inflated on every tap, so tv_content and the two buttons
            // always refer to the newest dialog.
            View alertLayout = View.inflate(MyCenterActivity.this, R.layout.dialog_view, null);
            tv_content = (TextView) alertLayout.findViewById(R.id.tv_content);
            tv_content.setText("退出会使你下次登录需要账号和密码，确定退出？");
            tv_sex_woman = (TextView) alertLayout.findViewById(R.id.tv_sex_woman);
            tv_sex_woman.setText("确定");
            tv_sex_man = (TextView) alertLayout.findViewById(R.id.tv_sex_man);
            tv_sex_man.setText("取消");
            tv_sex_woman.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//注销已登录的账号
					Config.initInfor();
					// After Config.initInfor resets the login, every activity collected by
					// ActivityCollector is finished, this one included, and the login screen is
					// then started from this context.
					ActivityCollector.finishAll();
					Intent logou = new Intent(MyCenterActivity.this,LoginActivity.class);
	    			startActivity(logou);
					alertDialog.dismiss();
				}
			});
            tv_sex_man.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
            // The dialog cannot be cancelled, so only its two buttons close it.
            builder.setCancelable(false);
            builder.setView(alertLayout);
            // show() returns the dialog, which is kept for the button handlers.
            alertDialog = builder.show();
			break;
		}
	}
	/**
	 * 初始化调用系统相机相册弹出框
	 */
	private void initPhotograph() {
		if (popupWindowPhoto == null|| !popupWindowPhoto.isShowing()) {
			showPopupWindowPhoto();
			// The popup fills the parent in both directions, so bottom gravity still covers the
			// whole window.
			popupWindowPhoto.showAtLocation(rl_my_photo, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindowPhoto.dismiss();
		}
	}
	//登录接口回调处理
	Response.Listener<String> loginListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String data) {
			gson = new Gson();
			Log.e("data===", data);
			
			// A result of 1 fills the views and 0 toasts the server message; any other value
			// changes nothing.
			LoginResult loginResult = gson.fromJson(data,LoginResult.class);
	        if(loginResult.getResult()==1)
	        {
	        	info = loginResult.getData();
	        	String face = info.getHeadimg();
	        	String name = info.getUname();
	        	String phone = info.getPhone();
	        	String car_number = info.getCar_id();
	        	// The image URL is Config.pictureurl followed by the returned headimg path;
	        	// waitlogin is shown while the image loads and if it fails.
	        	loadImageByImageLoader(my_photo,Config.pictureurl+face);
	        	// A null name shows a default user label and a null phone leaves the view as it
	        	// was. A null or empty plate shows a prompt to bind one.
	        	if (name != null) {
	        		tv_name.setText(name);
				}else {
					tv_name.setText("寻车位用户");
					}
	        	if (phone != null) {
					tv_phone.setText(phone);
				}
	        	if (!TextUtils.isEmpty(car_number)) {
	        		tv_car_number.setText(car_number);
				} else {
					tv_car_number.setText("请绑定车牌号");
				}
	        }
	        else if(loginResult.getResult()==0)
	        {
	        	String msg =loginResult.getMsg();
	        	Toast.makeText(MyCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
	        }
		}
	};
	Response.ErrorListener loginErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(MyCenterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	};
	
	private void initNet()
	{
		 info = new LoginInfo();
		MyStringRequest myStringRequest = new MyStringRequest(Method.POST, Config.url
				+ "AppMember-login",
				loginListener, loginErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// 参数
				Log.e("loginParams==", Config.url
						+ "AppMember-login?Phone=" + Config.Phone + "&Pwd="
						+ "***" + "&Push_id=" + Push_id);
				Log.e("loginParams", map.toString() + "");
				map.put("Phone", username);
				map.put("Pwd", password);
				map.put("Push_id", Push_id);
				return map;
			}
		};
		// Goes through the application-wide queue, which mQueue.stop() in onDestroy does not
		// touch.
		AppApplication.getInstance().addToRequestQueue(myStringRequest);
	}
	/**
	 * 修改头像接口回调处理
	 */
	Response.Listener<String> updateFaceListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String text) {
			Log.v("text", text);
			gson = new Gson();
			UpdateFaceResult updatefaceResult = gson.fromJson(text,
					UpdateFaceResult.class);
			// Both outcomes only toast the server message. The new picture is already on screen,
			// so a rejected upload leaves it displayed until the profile is fetched again.
			if (updatefaceResult.getResult() == 1) {
				String msg = updatefaceResult.getMsg();
				Toast.makeText(MyCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
			} else if (updatefaceResult.getResult() == 0) {
				String msg = updatefaceResult.getMsg();
				Toast.makeText(MyCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	Response.ErrorListener updateFaceErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(MyCenterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * 访问网络上传用户头像
	 *
	 * @param bitmap
	 */
	public void GetupDate(final Bitmap bitmap) {
		// A null bitmap sends nothing. The Base64 text is built once here and reused by getParams.
		if (bitmap != null) {
			final String bitStr = bitmaptoString(bitmap, 100);
			MyStringRequest request = new MyStringRequest(Method.POST, Config.url
					+ "AppMember-saveHeadimg",
					updateFaceListener,
					updateFaceErrorListener) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					HashMap<String, String> map = new HashMap<String, String>();
					// Uses the id from onCreate and the password from onCreate or the last
					// FirstEvent.
					map.put("Uid", U_Id);
					map.put("Pwd", password);
					map.put("Headimg", bitStr);
					Log.e("Params", Config.url+ "AppMember-saveHeadimg");
					Log.e("Params", map.keySet().toString() + "");
					Log.e("bitStr==", bitStr);
					return map;
				}
			};
			AppApplication.getInstance().addToRequestQueue(request);
		}
	}
	
	private void showPopupWindowPhoto() {
		// 加载popupWindow的布局文件
		View contentview = LayoutInflater.from(MyCenterActivity.this).inflate(
				R.layout.layout_window_pic, null);
		// A new popup is built on every call, so each opening gets fresh listeners.
		popupWindowPhoto = new PopupWindow(contentview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// window界面刷新
		popupWindowPhoto.update();
		popupWindowPhoto.setTouchable(true);
		popupWindowPhoto.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;// 这里如果返回true的话，touch事件将被拦截拦截后popwindow的onTouchEvent不被调用,这样点击外部区域无法dismiss
			}
		});
		// 使其聚集，获取焦点
		popupWindowPhoto.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		popupWindowPhoto.setBackgroundDrawable(dw);
		popupWindowPhoto
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//点击拍照
		TextView takePhotoView = (TextView) contentview
				.findViewById(R.id.tv_takePhoto);
		//点击打开相册
		TextView pickPhotoView = (TextView) contentview
				.findViewById(R.id.tv_pickPhoto);
		takePhotoView.setOnClickListener(new OnClickListener() {
			//点击拍照
			@Override
			public void onClick(View v) {
				//存放到一个File对象中
				photoFile = new File(Environment.getExternalStorageDirectory() + "/my_camera"
						+ "/touxiang.jpg");
				//判断文件夹是否存在
				if (!photoFile.getParentFile().exists()) {
					photoFile.getParentFile().mkdirs();
				}
				//调用系统的照相功能
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//将File对象转换为Uri并且设置为照相后的输出位置，在Intent中加入文件路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				//启动相机程序，此时会跳转到相机程序中，此处的PHOTO_REQUEST_TAKEPHOTO为自定义常量，供之后返回结果中识别是调用了相机还是相册
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				//选择照片或拍照后关闭popupwindow
				popupWindowPhoto.dismiss();
			}
		});
		pickPhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用系统的图库程序
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				//只返回图片文件
				intent.setType("image/*");
				//启动图库程序，此时会跳转到图库程序中，此处的PHOTO_REQUEST_GALLERY为自定义常量，供之后返回结果中识别是调用了相机还是相册
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				//选择照片或拍照后关闭popupwindow
				popupWindowPhoto.dismiss();
			}
		});

		// Any touch that reaches the root view and is not taken by the two buttons dismisses the
		// popup and clears the reference, which makes the null checks in onClick and
		// initPhotograph reopen it next time.
		contentview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindowPhoto != null && popupWindowPhoto.isShowing()) {
					popupWindowPhoto.dismiss();
					popupWindowPhoto = null;
				}
				return false;
			}
		});
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only the gallery path calls super, and only when decoding succeeds. Other request codes
		// match no case.
		switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				//拍照完成后，此时需要将位图文件保存到本地
				if (resultCode == RESULT_OK) {
					if (resultCode == RESULT_OK) {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							System.gc();
		                           }
						//从文件中获取到照片并进行适当的缩放和旋转，还原为正确的图片方向
						bitmap = BitmapUtil.comp(loadBitmap(photoFile.getPath(), true));
						//将图片加载到控件
						my_photo.setImageBitmap(bitmap);
						//访问网络上传头像，压缩质量100
						GetupDate(bitmap);
					}
				}
				break;
			case PHOTO_REQUEST_GALLERY:
				//直接从相册获取
				if (resultCode == RESULT_OK) {
					// The gallery returns a content Uri, and getBitmap decodes it at full size.
					// Any exception shows a toast and breaks, skipping both the upload and super.
					Uri uri = data.getData();
					try {
						bitmap = BitmapUtil.comp(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));//压缩图片
						//将图片加载到控件
						my_photo.setImageBitmap(bitmap);
						//访问网络上传头像，压缩质量100
						GetupDate(bitmap);
					} catch (Exception e) {
						Toast.makeText(MyCenterActivity.this,"获取照片失败",Toast.LENGTH_SHORT).show();
						break;
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
	
	/**
	 * bitmap转换成string
	 * 
	 * @param bitmap
	 * @param bitmapQuality
	 * @return
	 */
	public static String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value here. Base64.DEFAULT inserts line
		// breaks into the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		String string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}
	
	/**
	 * 加载图片，并可按照相机方向信息旋转
	 * 
	 * @param imgpath
	 * @param adjustOritation
	 * @return
	 */
	public Bitmap loadBitmap(String imgpath, boolean adjustOritation) {
		// false returns the plain sampled decode; true also reads the EXIF orientation.
		if (!adjustOritation) {
			return loadBitmap(imgpath);
		} else {
			Bitmap bm = loadBitmap(imgpath);
			// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
			int degree = 0;
			ExifInterface exif = null;
			try {
				// If the EXIF data cannot be read, exif stays null and degree stays 0, so the
				// image comes back unrotated.
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (exif != null) {
				// 读取图片中相机方向信息
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,0);
				switch (ori) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
					default:
						degree = 0;
						break;
				}
			}
			
			if (degree != 0) {
				// 旋转图片
				Matrix m = new Matrix();
				m.postRotate(degree);
				// Rotating by the matrix swaps the dimensions for 90 and 270, so a 1000x600 bitmap
				// becomes 600x1000; true turns on filtering.
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), m, true);
			}
			return bm;
		}
	}
	public Bitmap loadBitmap(String imgpath) {
		// 图片的原始尺寸获取
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the size and returns no pixels.
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(imgpath, opts);
		int width = MyCenterActivity.this.getWindowManager().getDefaultDisplay().getWidth();
		// Integer division: a 4000 px wide photo on a 1080 px screen gives 3, which the decoder
		// rounds down to the power of two 2, decoding about 2000 px wide. Anything narrower than
		// the screen gives 0, which is then set to 1 for full size.
		int ratio = opts.outWidth / width;
		if (ratio <= 0) {
			ratio = 1;
		}
		// 根据计算得到的压缩比率重新设置
		opts.inSampleSize = ratio;
		// 设为false，解析Bitmap对象加入到内存中
		opts.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(imgpath, opts);
		return bmp;
	}
	/**
	 * Created in onCreate and stopped in onDestroy.
	 */
	protected RequestQueue mQueue;
	/**
	 * 加载图片
	 */
	private void loadImageByImageLoader(ImageView image, String goodsUrl) {
		//创建ImageLoader，使用Volley的RequestQueue和ImageCache
		ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
		Log.i("SSSDDD","QQQQ");
		//从ImageLoader中获取到ImageListener指定加载的控件，默认图片，加载失败的图片
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(image,
				R.mipmap.waitlogin, R.mipmap.waitlogin);
		//加载图片
		imageLoader.get(goodsUrl, imageListener,5000,5000);
	}
	public boolean onKeyDown(int Keycode, KeyEvent event) {
		if ((Keycode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Matches the title back button: it posts FirstEvent, then finishes.
			EventBus.getDefault().post(new FirstEvent("FirstEvent"));
			finish();
		}
		return super.onKeyDown(Keycode, event);
	}
	
}
