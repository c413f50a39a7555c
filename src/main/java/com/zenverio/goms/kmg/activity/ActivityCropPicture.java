/*
 * Lets the user pan and pinch-zoom a picture loaded from the picPath extra, then crops a square
 * from a screenshot of the window and uploads it as the user's avatar. Touches update imageMatrix,
 * which is pushed to the ImageView on every event. Confirm runs three steps in order. First
 * cropBitmap fills croppedBitmap, then saveCroppedBitmap writes it as a JPEG named after the user
 * id key into the external files directory, and finally uploadAvatar reads that same file back and
 * sends it Base64-encoded. On a successful response the stored login model gets the new head
 * image, the file is deleted and the JPEG bytes go back to the caller under cropPic.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelUpdateUserAvatarResponse;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.StorageUtil;
import com.zenverio.goms.kmg.view.CropPictureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 裁减图片Activity
 */
public class ActivityCropPicture extends BaseActivity {


	private ImageView pictureView;

	private CropPictureView cropView;
	private Button confirmButton, cancelButton;

	private String picPath;//原始图片路径
	private String fileName;
	private File cacheDir;

	// 模式(模式) NONE - 空 DRAG - 拖动 ZOOM - 缩放
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * savedMatrix holds a snapshot of imageMatrix taken when a gesture starts. Each move rebuilds
	 * imageMatrix from that snapshot plus the total offset or scale since the start, so changes do
	 * not pile up across move events.
	 */
	Matrix imageMatrix = new Matrix();// 变换模式
	Matrix savedMatrix = new Matrix();// 变换前模式
	/**
	 * Holds NONE, DRAG or ZOOM. Down events set it, and it is cleared when any finger lifts.
	 */
	int touchMode = NONE;// 触摸模式

	private Bitmap sourceBitmap = null;//原始的bitmap
	private Bitmap croppedBitmap = null;


	// 拖动起点与两指触摸点的中点
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Squared finger distance recorded when the second finger lands, used as the baseline for the
	 * zoom ratio.
	 */
	float oldDist = 1;

	// 触摸事件
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			ImageView imageView = (ImageView) v;// 需要缩放/拖动的图片

			// Masking drops the pointer index bits, so a second or later finger going down or up
			// matches the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// 主点按下
					savedMatrix.set(imageMatrix);
					startPoint.set(event.getX(), event.getY());
					Log.d("11", "mode=DRAG");
					touchMode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// 副点按下
					oldDist = spacing(event);
					Log.d("11", "oldDist=" + oldDist);
					// spacing returns a squared distance, so the threshold of 10 means the fingers
					// must be more than about 3.2 px apart. Otherwise no zoom starts and the mode
					// stays as it was.
					if (oldDist > 10f) {
						savedMatrix.set(imageMatrix);
						midPoint(midPoint, event);
						touchMode = ZOOM;
						Log.d("11", "mode=ZOOM");
					}
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture. The finger still down does not drag again
				// until a new ACTION_DOWN.
				case MotionEvent.ACTION_POINTER_UP:
					touchMode = NONE;
					Log.d("11", "mode=NONE");
					break;
				case MotionEvent.ACTION_MOVE:
					// 拖动
					if (touchMode == DRAG) {
						imageMatrix.set(savedMatrix);
						// The offset is measured from where the first finger landed and is applied
						// to the snapshot.
						imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
								- startPoint.y);
					}
					// 缩放
					else if (touchMode == ZOOM) {
						float newDist = spacing(event);
						Log.d("11", "newDist=" + newDist);
						if (newDist > 10f) {
							imageMatrix.set(savedMatrix);
							// Both distances are squared, so the scale equals the square of the
							// finger-distance ratio. Spreading from 100 px to 200 px apart gives
							// 40000 / 10000 = 4. Scaling is centred on the midpoint fixed when the
							// gesture started.
							float scale = newDist / oldDist;
							imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
					}
					break;
			}
			imageView.setImageMatrix(imageMatrix); // 显示图片

			// Returning true consumes ACTION_DOWN, which is what makes the view deliver the later
			// move and up events.
			return true;
		}
	};

	// 两指间距离的平方（向下取整）
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called once a second finger is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.floor(x * x + y * y);
	}


	/**
	 * Returns null for a null or empty path. BitmapFactory.decodeFile also yields null when the
	 * file cannot be decoded. The image is decoded at full size.
	 */
	private Bitmap loadBitmap(String picPath) {
		Bitmap bt = null;
		if(picPath == null || picPath.length() == 0){
			return null;
		}
		try {
			bt = BitmapFactory.decodeFile(picPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bt;
	}


	int statusBarHeight = 0;
	int titleBarHeight = 0;

	/**
	 * statusBarHeight is the top of the window's visible frame, and titleBarHeight is the content
	 * view's top minus that. cropBitmap uses only statusBarHeight.
	 */
	private void measureStatusBar() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		titleBarHeight = contentViewTop - statusBarHeight;

		Log.v("11", "statusBarHeight = " + statusBarHeight
				+ ", titleBarHeight = " + titleBarHeight);
	}

	/**
	 * Renders the whole decor view, so the capture holds what is on screen, crop overlay included,
	 * rather than the source bitmap.
	 */
	private Bitmap captureScreen() {
		View cv = getWindow().getDecorView();
		cv.setDrawingCacheEnabled(true);
		cv.buildDrawingCache();
		Bitmap bmp = cv.getDrawingCache();
		return bmp;
	}

	// 兩個指頭的中點
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void initViews() {
		pictureView = (ImageView) findViewById(R.id.crop_picture_img_picture);
		pictureView.setImageBitmap(null);
		pictureView.setOnTouchListener(touchListener);

		cropView = (CropPictureView) findViewById(R.id.crop_picture_view);
		confirmButton = (Button) findViewById(R.id.crop_picture_btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving must finish before the upload, because uploadAvatar reads the file back
				// from cacheDir under the same name.
				croppedBitmap = cropBitmap();
				cacheDir = StorageUtil.getExternalFilesDir(ActivityCropPicture.this);
				fileName = AppPreferences.getInstance().getUserIdKey() + ".jpg";
				saveCroppedBitmap(fileName);
				uploadAvatar(fileName);



			}
		});

		cancelButton = (Button) findViewById(R.id.crop_picture_btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Cuts a square whose side is a third of the crop view's height, centred horizontally, with
	 * its top one side-length below the status bar. For a 1080 by 1800 crop view and a 72 px
	 * status bar, the side is 600, x is 240 and y is 672. Bitmap.createBitmap throws if the square
	 * runs past the screenshot.
	 */
	private Bitmap cropBitmap() {
		measureStatusBar(); // 获取状态栏高度
		Bitmap bitmap = captureScreen();

		//裁切后图片的宽高,取圆的直径
		int outputX = cropView.getWidth();
		int outputY = cropView.getHeight() / 3;

		//截取图片的宽和圆图的宽是一致的,截取图片的x起点坐标
		int mWindowManagerX = (outputX - outputY) / 2;
		//截取图片的y起点坐标
		int mWindowManagerY = statusBarHeight + outputY;

		return Bitmap.createBitmap(bitmap, mWindowManagerX, mWindowManagerY, outputY, outputY);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_picture);
		initViews();
		// With no picPath extra, loadBitmap returns null and the view stays empty.
		picPath = getIntent().getStringExtra("picPath");
		sourceBitmap = loadBitmap(picPath);
		pictureView.setImageBitmap(sourceBitmap);



	}


	//将 保存的Bitmap 转为 File文件
	private void saveCroppedBitmap(String fileName){
		// Does nothing when croppedBitmap is null. An existing file of the same name is deleted
		// and recreated, then written as a JPEG at quality 100. cacheDir must be set before the
		// call, as the confirm handler does.
		if(croppedBitmap != null){
			File headImage = new File(cacheDir, fileName);
			try {
				if (headImage.exists()) {
					headImage.delete();
				}
				headImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(headImage);
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * Sends the user id key as uid and the image as a files entry. If the file cannot be read, it
	 * shows an error toast, dismisses the loading dialog and returns without sending.
	 */
	private void uploadAvatar(String headImageName) {

		Map args = new HashMap<>();
		args.put("uid", AppPreferences.getInstance().getUserIdKey());


		Map files = new HashMap<>();
		try {
			File headImage = new File(cacheDir, headImageName);
			FileInputStream fis = new FileInputStream(headImage);
			// The buffer is sized to the file's length and filled by one read call.
			byte[] buffer = new byte[(int) headImage.length()];
			fis.read(buffer);
			fis.close();

			// The value is the text image/jpg, a comma, then the Base64 body. Base64.DEFAULT
			// breaks the body into lines.
			files.put("image", "image/jpg," + Base64.encodeToString(buffer, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ActivityCropPicture.this, getResources().getString(R.string.error_data_exception), Toast.LENGTH_SHORT).show();
			LoadingDialog.getInstance().dismiss();
			return;
		}

		// The request runs on the io scheduler and its result is handled on the main thread, so
		// the Toast and finish calls in onData run on the UI thread.
		firstDisposable = (Disposable) RequestSigner.request(
				ApiUrls.getUploadImageUrl(),
				args,
				files,
				ModelUpdateUserAvatarResponse.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
					@Override
					public void onData(Object result) {
						super.onData(result);

						// A null result stops here, so the screen stays open.
						if (result == null) return;

						ModelUpdateUserAvatarResponse response = (ModelUpdateUserAvatarResponse) result;

						AppPreferences.getInstance().getLoginModel().setHeadImage(response.getImage());
						// Writes the modified login model back through setLoginModel so the new
						// head image is stored.
						AppPreferences.getInstance().setLoginModel(AppPreferences.getInstance().getLoginModel());

						// 提示
						Toast.makeText(ActivityCropPicture.this, "上传成功", Toast.LENGTH_SHORT).show();

						// 返回裁剪后的头像
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						// croppedBitmap is re-encoded in memory, so the caller gets the bytes even
						// though the file below is deleted.
						croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						byte[] bytes = os.toByteArray();

						// This is the same path saveCroppedBitmap wrote to. The file is removed
						// once the upload has succeeded.
						String headImageFile = StorageUtil.getExternalFilesDir(getApplicationContext()) + File.separator + AppPreferences.getInstance().getUserIdKey() + ".jpg";
						File headImageBakFile = new File(headImageFile);
						headImageBakFile.delete();

						Intent data = new Intent();
						data.putExtra("cropPic",bytes);
						setResult(RESULT_OK,data);
						ActivityCropPicture.this.finish();

					}
				});

		bindDisposable(firstDisposable);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
