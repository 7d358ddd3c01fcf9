/*
 * Composes a status, optionally with one image from the gallery, the camera or another app's share
 * intent. onCreate reads the launching intent to set operation: 4 for a share, otherwise the
 * OPERATION extra, with 3 and 1 also setting the target statusId. It also prefills the text. The
 * attached image is kept in imageFile, and onActivityResult decodes a 50dp preview bitmap from it.
 * The temp camera file, the image path and the preview are saved and restored when the activity is
 * recreated.
 */
package com.mirito.szrb.ui.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.util.BitmapUtil;
import com.microblog.api.model.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WeiboWriteActivity extends Activity {

  final String TAG = getClass().getSimpleName();
  final String tag = TAG;

  EditText contentEdit;

  TextView countView;

  ProgressDialog progressDialog;

  private ImageView galleryButton;

  private ImageView cameraButton;

  private ImageView imagePreview;

  /**
   * Request codes that onActivityResult matches to tell a gallery pick (100) from a camera capture
   * (101).
   */
  private int pickRequestCode = 100;

  private int captureRequestCode = 101;

  int operation = -1;

  long statusId = -1;

  /**
   * The image to attach. It is set by a capture, a gallery pick or a shared stream, and restored
   * from the filepath state key.
   */
  File imageFile = null;

  private File tempFile = null;

  private Bitmap bitmap = null;

  private void initHeader() {
    TextView headerTitle = (TextView) findViewById(R.id.header_title_text);
    headerTitle.setText(getString(R.string.weibo_write));
    ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
    closeButton.setOnClickListener(new CloseButtonListener(this));
    ImageButton sendButton = (ImageButton) findViewById(R.id.right_button);
    sendButton.setOnClickListener(new SendButtonListener(this));
  }

  TextWatcher textWatcher = new CharCountWatcher(this);

  View.OnClickListener clickListener = new WriteButtonListener(this);

  /**
   * Compares canonical paths, so symlinks and .. segments are resolved first. With a data dir of
   * /data/data/app, /data/data/app/files/x is inside, while /data/data/appx is outside because of
   * the separator check. An IOException counts as inside, so the file is not attached.
   */
  private boolean isOutsideAppDataDir(File file) {
    try {
      String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
      String path = file.getCanonicalPath();
      return !(path.equals(dataDir) || path.startsWith(dataDir + File.separator));
    } catch (IOException e) {
      Logger.errorWithThrowable(TAG, e.getMessage(), e);
      return false;
    }
  }

  final void pickImage() {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(intent, pickRequestCode);
  }

  final void captureImage() {
    try {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File imageDir = new File(StoragePaths.getImagePath());
      if (imageDir.exists() == false) {
        imageDir.mkdirs();
      }
      // The file name is appended to getImagePath() directly, so that path is expected to end with
      // a separator; every capture reuses the same temp.png.
      tempFile = new File(StoragePaths.getImagePath() + "temp.png");
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
      startActivityForResult(intent, captureRequestCode);
    } catch (Exception e) {
      Logger.errorWithThrowable(TAG, e.getMessage(), e);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.debug(TAG, requestCode + "--------------onActivityResult--------------" + resultCode);
    // Cancelled results change nothing. A failed or empty pick leaves imageFile as it was, so a
    // previous image stays attached.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == captureRequestCode) {
        Uri.fromFile(tempFile);
        imageFile = tempFile;
      } else if (requestCode == pickRequestCode) {
        Uri uri = data.getData();
        if (uri != null) {
          try {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // The content Uri is resolved to a file path through the MediaStore DATA column; a
            // missing column or an empty cursor ends in the catch.
            Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            final String filePath = cursor.getString(columnIndex);
            Logger.debug(TAG, "File Path:" + filePath);
            imageFile = new File(filePath);
          } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
          }
        }
      }
      try {
        if (imageFile != null) {
          FileInputStream fs = new FileInputStream(imageFile);
          // The decode is given 50dp converted to pixels for this screen as both size arguments,
          // for example 100 px at density 2.0.
          int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources()
              .getDisplayMetrics());
          this.bitmap = BitmapUtil.decodeStream(fs, size, size);
        }
      } catch (FileNotFoundException e) {
        Logger.errorWithThrowable(TAG, e.getMessage(), e);
      }

      // bitmap is a field, so if decoding fails the previous preview bitmap is shown again.
      if (bitmap != null) {
        imagePreview.setImageBitmap(bitmap);
        imagePreview.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weibo_write);
    initHeader();
    countView = (TextView) findViewById(R.id.char_num);
    contentEdit = (EditText) findViewById(R.id.content_edit);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.status_sending));

    galleryButton = (ImageView) findViewById(R.id.location_button);
    cameraButton = (ImageView) findViewById(R.id.image_capture);
    imagePreview = (ImageView) findViewById(R.id.image_preview);

    contentEdit.addTextChangedListener(textWatcher);
    galleryButton.setOnClickListener(clickListener);
    cameraButton.setOnClickListener(clickListener);
    imagePreview.setOnClickListener(clickListener);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    String action = intent.getAction();

    if (action != null && action.equals(Intent.ACTION_SEND) && extras != null) {
      // content shared from another app
      operation = 4;
      String text = extras.getString(Intent.EXTRA_TEXT);
      contentEdit.setText(text);
      // The stream is a Uri: a file Uri holds the path, a content Uri names it in the DATA column.
      Uri stream = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
      String filePath = stream != null ? stream.getPath() : null;
      if (stream != null && "content".equals(stream.getScheme())) {
        try {
          Cursor cursor = managedQuery(stream, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
          cursor.moveToFirst();
          filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } catch (Exception e) {
          filePath = null;
          Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
      }
      if (filePath != null) {
        File sharedFile = new File(filePath);
        // Only files outside the app's own data directory are attached from a share; otherwise
        // imageFile stays null and only the text is used.
        if (isOutsideAppDataDir(sharedFile)) {
          imageFile = sharedFile;
        }
      }
    } else if (extras != null) {
      operation = extras.getInt("OPERATION");
      // 3: comment on a status, 1: repost a status
      if (operation == 3) {
        statusId = extras.getLong("STATUS_ID");
      } else if (operation == 1) {
        Status status = (Status) extras.getSerializable("STATUS");
        // A repost of a status that is itself a repost targets the retweeted id. The text is
        // prefilled as '//@name : text' so the intermediate author's words are kept.
        if (status.getRetweetedId() != -1L) {
          contentEdit.setText("//@" + status.getUser().getName() + " : " + status.getText());
          statusId = status.getRetweetedId();
        } else {
          statusId = status.getId();
        }
      }
    }

  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Paths and preview are restored before super, so tempFile is set again and a camera result
    // delivered to the recreated activity can still be read.
    String tempFilePath = savedInstanceState.getString("tempfile");
    String imageFilePath = savedInstanceState.getString("filepath");
    this.bitmap = (Bitmap) savedInstanceState.getParcelable("bitmap");
    if (tempFilePath != null)
      tempFile = new File(tempFilePath);
    if (imageFilePath != null)
      imageFile = new File(imageFilePath);
    if (bitmap != null) {
      imagePreview.setImageBitmap(bitmap);
      imagePreview.setVisibility(View.VISIBLE);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only non-null values are written; the bitmap is stored as a Parcelable in the state bundle.
    if (tempFile != null)
      outState.putString("tempfile", tempFile.getPath());
    if (imageFile != null)
      outState.putString("filepath", imageFile.getPath());
    if (bitmap != null)
      outState.putParcelable("bitmap", bitmap);
    super.onSaveInstanceState(outState);
  }

}
