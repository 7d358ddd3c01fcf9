/*
 * Shows the signed-in user's profile as a pull-to-refresh list and lets the user replace the
 * avatar. The list header holds counts, the signature and clickable rows, and the footer holds a
 * button. Data comes from three background tasks started in loadUserData, plus a profile reload on
 * each resume. An avatar change runs openGallery or openCamera, then onActivityResult, which
 * passes the chosen file to cropImage. The crop result is decoded and handed to SetRemarkTask.
 * headImagePath follows the image through these steps, and the "head_img_path" preference lets
 * onCreate resume cropping a camera shot after the activity is recreated.
 */
package com.mirito.szrb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.FileUtils;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.util.BitmapUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class PersonalInfoActivity extends BaseTitleActivity {

    final String logTag = getClass().getSimpleName();

    boolean appendMessages = false;

    /**
     * Request codes that onActivityResult uses to tell the picker, document, camera, crop and
     * refresh results apart; an OK result with the package-visible refreshRequest restarts
     * LoadUserInfoTask2.
     */
    private int galleryRequest = 100;
    private int documentRequest = 104;
    private int cameraRequest = 101;
    int refreshRequest = 102;
    private int cropRequest = 103;

    /**
     * Pixel size requested from the crop activity through the outputX and outputY extras; with the
     * 1:1 aspect set in configureCropIntent, a 128 by 128 JPEG is asked for.
     */
    private int outputWidth = 128;
    private int outputHeight = 128;

    /**
     * Path of the image at the current step: the camera target head_photo.jpg, the picked or
     * copied file, and after cropImage the crop output head_upload.jpg, which is the file
     * uploaded.
     */
    private String headImagePath = null;
    /**
     * Decoded crop output; it is only tested for null before the upload starts.
     */
    private Bitmap headBitmap = null;

    int pageIndex = 0;
    int pageCount = 0;

    /**
     * The listeners are built in field initializers with this activity, so they already exist when
     * initViews attaches them.
     */
    View.OnClickListener footerClickListener = new OpenMyThemeListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    View.OnClickListener viewClickListener = new PersonalInfoClickListener(this);

    PullToRefreshListView listView;

    private LinearLayout newCommentsLayout;
    ImageView headImage;// 头像

    private LinearLayout newLikesLayout;
    private LinearLayout postsLayout;
    TextView postCountText;

    TextView likeCountText;
    TextView replyCountText;
    private TextView settingsText;
    Button postsButton;

    TextView signatureText; // 签名
    private LinearLayout likesLayout; // 我的喜欢

    private LinearLayout repliesLayout;// 回复通知

    List dataList;
    TextView newLikeCountText; // 新的喜欢数
    TextView newCommentCountText; // 新的评论数
    TextView likeLabelText; // 喜欢标签
    TextView commentLabelText; // 评论标签

    com.mirito.szrb.adapter.ProfileAdapter adapter;

    String userId;
    com.mirito.szrb.model2.UserInfo userInfo;

    ProgressBar loadingBar;

    /** Unread likes, and unread replies plus shares, as LoadProfileTask counts them. */
    int newLikeCount;
    int newCommentCount;

    void showUserName(String name) {
        setTitleText(name);
    }

    /**
     * Builds the list: the inflated header carries the counts, signature and clickable rows, the
     * footer carries the button and progress bar, every header target shares viewClickListener,
     * and list rows go to itemClickListener.
     */
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.profile_list);
        listView.setOnRefreshListener(new RefreshListener(this));

        View header = LayoutInflater.from(this).inflate(R.layout.personal_info_header, null);

        headImage = (ImageView) header.findViewById(R.id.user_head);
        newLikesLayout = (LinearLayout) header.findViewById(R.id.avatar_layout);
        postsLayout = (LinearLayout) header.findViewById(R.id.nickname_layout);

        postCountText = (TextView) header.findViewById(R.id.user_nickname);
        likeCountText = (TextView) header.findViewById(R.id.user_sex);
        replyCountText = (TextView) header.findViewById(R.id.user_birthday);
        settingsText = (TextView) header.findViewById(R.id.user_phone);
        signatureText = (TextView) header.findViewById(R.id.user_address);
        likesLayout = (LinearLayout) header.findViewById(R.id.id_layout2);
        repliesLayout = (LinearLayout) header.findViewById(R.id.sex_layout3);
        newLikeCountText = (TextView) header.findViewById(R.id.user_height);
        newCommentCountText = (TextView) header.findViewById(R.id.user_weight);
        likeLabelText = (TextView) header.findViewById(R.id.user_occupation);
        commentLabelText = (TextView) header.findViewById(R.id.user_income);
        newCommentsLayout = (LinearLayout) header.findViewById(R.id.profile_header);
        listView.addHeaderView(header);

        View footer = LayoutInflater.from(this).inflate(R.layout.personal_info_footer, null);
        postsButton = (Button) footer.findViewById(R.id.logout_btn);
        loadingBar = (ProgressBar) footer.findViewById(R.id.loading_bar);
        // The footer button gets the logout label here, whatever text the layout gives it.
        postsButton.setText(getString(R.string.lbl_logout));

        postsButton.setOnClickListener(footerClickListener);
        listView.addFooterView(footer);

        headImage.setOnClickListener(viewClickListener);
        likesLayout.setOnClickListener(viewClickListener);
        repliesLayout.setOnClickListener(viewClickListener);
        newLikesLayout.setOnClickListener(viewClickListener);
        postsLayout.setOnClickListener(viewClickListener);
        newCommentsLayout.setOnClickListener(viewClickListener);
        settingsText.setOnClickListener(viewClickListener);
        header.findViewById(R.id.favorite_layout).setOnClickListener(viewClickListener);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new com.mirito.szrb.adapter.ProfileAdapter(PersonalInfoActivity.this);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the crop extras: a square aspect, an output of outputWidth by outputHeight and JPEG
     * format; a null intent is left alone.
     */
    private void configureCropIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
    }

    /**
     * Returns true only when the path is an existing regular file and delete succeeds; a missing
     * file, a directory or a refused delete give false, and any exception, including the
     * NullPointerException from a null file, is swallowed and also gives false.
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        try {
            if (file.exists() && file.isFile()) {
                result = file.delete();
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Reads the stored user id, defaulting to "0", and when it is non-empty starts the user-info,
     * message-list and profile tasks, passing "0" to the message-list task.
     */
    private void loadUserData() {
        userId = PrefsHelper.getString(PersonalInfoActivity.this, "user_id", "0");

        if (StringUtils.isNotEmpty(userId)) {

            new LoadUserInfoTask2(PersonalInfoActivity.this).execute();

            new LoadMessageListTask(PersonalInfoActivity.this, "0").execute();

            new LoadProfileTask(PersonalInfoActivity.this).execute();
        }
    }

    /**
     * Before KitKat, ACTION_GET_CONTENT returns a MediaStore uri under galleryRequest; from KitKat
     * on, the document picker returns a document uri under documentRequest, which onActivityResult
     * resolves through DocumentsContract.
     */
    final void openGallery() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent();

            i.setType("image/*");

            i.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(i, galleryRequest);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            this.startActivityForResult(intent, documentRequest);
        }

    }

    /**
     * Creates the storage root, then points the camera at head_photo.jpg and records that path in
     * headImagePath and in the "head_img_path" preference so it outlives this instance; any
     * failure, such as having no camera app, is only logged.
     */
    final void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File path = new File(StoragePaths.getRootPath());
            if (!path.exists())
                path.mkdirs();
            File photoFile = headPhotoFile();
            headImagePath = photoFile.getAbsolutePath();
            PrefsHelper.putString(PersonalInfoActivity.this, "head_img_path", headImagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

            this.startActivityForResult(intent, cameraRequest);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage(), e);
        }
    }

    /**
     * Starts the crop on headImagePath and sends its output to head_upload.jpg; headImagePath is
     * switched to that output before launching, so the crop result decodes the cropped file. Does
     * nothing when headImagePath is null, and shows a toast when no crop app exists.
     */
    private void cropImage() {
        if (headImagePath != null) {
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(new File(headImagePath)), "image/*");
                configureCropIntent(intent);

                File photoFile = uploadPhotoFile();
                headImagePath = photoFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                startActivityForResult(intent, cropRequest);
            } catch (ActivityNotFoundException e) {
                Logger.error(logTag, e.getMessage(), e);
                Toast2.show(this, "您的手机不支持裁剪图片");
            }
        }
    }

    /**
     * Removes the camera shot or the copied document; the crop output head_upload.jpg is kept.
     */
    private void deleteHeadPhoto() {
        deleteFile(headPhotoFile());
    }

    /**
     * Fixed names, so each new shot and each new crop overwrites the previous file.
     */
    private static File headPhotoFile() {
        return new File(StoragePaths.getRootPath(), "head_photo.jpg");
    }

    private static File uploadPhotoFile() {
        return new File(StoragePaths.getRootPath(), "head_upload.jpg");
    }

    /**
     * NewApi is suppressed for DocumentsContract, which is reached only for documentRequest, a
     * code that openGallery uses only from KitKat on.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(logTag, requestCode + "--------------onActivityResult--------------" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // True only for the crop result: only the crop output in headImagePath is decoded and
            // uploaded at the end.
            boolean shouldCrop = requestCode == cropRequest;
            // When the path still names head_photo.jpg, the shot is cropped here and the
            // preference is cleared so a later onCreate does not crop it again; once cropImage has
            // moved headImagePath to head_upload.jpg, this branch does nothing.
            if (requestCode == cameraRequest) {
                // After a recreation onCreate has already started the crop of the shot.
                if (headPhotoFile().getAbsolutePath().equals(headImagePath)) {
                    PrefsHelper.putString(this, "head_img_path", null);
                    cropImage();
                    shouldCrop = false;
                }

            } else if (requestCode == galleryRequest) {
                // The uri's DATA column gives a file path, and managedQuery leaves the cursor to
                // the activity; a missing row or a null path throws inside the try and is only
                // logged, so no crop starts.
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(columnIndex);
                        Logger.debug(logTag, "File Path:" + path);

                        headImagePath = new File(path).getAbsolutePath();

                        shouldCrop = false;

                        cropImage();
                    } catch (Exception e) {
                        Logger.error(logTag, e.getMessage(), e);
                    }
                }
            } else if (requestCode == documentRequest) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // The part after the first ':' of the document id is used as the
                        // MediaStore _ID, e.g. "image:42" gives "42"; an id without ':' throws and
                        // is only logged.
                        String wholeID = DocumentsContract.getDocumentId(uri);
                        String id = wholeID.split(":")[1];

                        String[] column = { MediaStore.Images.Media.DATA };
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id },
                                null);
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        // With no matching row (a document of another provider), its content is
                        // copied to the camera file and that is cropped.
                        if (cursor.moveToFirst()) {
                            String path = cursor.getString(columnIndex);
                            headImagePath = path;
                        } else {
                            // Reads the whole stream into memory and writes it as head_photo.jpg,
                            // so deleteHeadPhoto removes it after the crop.
                            FileUtils.write(StringUtils.readBytes(getContentResolver().openInputStream(uri)), StoragePaths.getRootPath(),
                                    headPhotoFile().getName());
                            headImagePath = headPhotoFile().getAbsolutePath();
                        }
                        cursor.close();

                        shouldCrop = false;
                        cropImage();
                    } catch (Exception e) {
                        Logger.error(logTag, e.getMessage(), e);
                    }
                }
            } else if (requestCode == cropRequest) {
                // the cropped file is uploaded below

            } else if (requestCode == refreshRequest) {
                // Reloads only the user info; the message list and profile are not refetched here.
                new LoadUserInfoTask2(PersonalInfoActivity.this).execute();

            }

            // Reached for cropRequest only. The server file name is a fresh random UUID plus ".jpg"
            // on every upload.
            if (headImagePath != null && shouldCrop) {
                deleteHeadPhoto();
                // A file that cannot be decoded gives null and skips the upload; SetRemarkTask
                // receives the path, not the bitmap.
                headBitmap = BitmapUtil.decodeFile(headImagePath);
                if (headBitmap != null) {
                    String avatar = UUID.randomUUID().toString() + ".jpg";

                    new SetRemarkTask(this, avatar, headImagePath).execute();

                }
            }
        } else {
            // A cancelled or failed step also removes head_photo.jpg, e.g. when the crop is
            // cancelled after a shot.
            deleteHeadPhoto();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_activity);

        Intent intent = getIntent();
        // Unless the extra is_from_detail is true, the back button is hidden and the menu button
        // is shown and wired to OpenMoreListener.
        boolean isFromDetail = intent.getBooleanExtra("is_from_detail", false);
        if (false == isFromDetail) {
            hideBackButton();
            showMenuButton();
            getMenuButton().setOnClickListener(new OpenMoreListener(this));
        }

        // initViews runs first so the view fields and adapter are set before loadUserData starts
        // its tasks.
        initViews();

        loadUserData();
        // Only a camera path is stored; a gallery pick or crop that is in flight when the instance
        // is rebuilt finds headImagePath null and uploads nothing.
        String headPath = PrefsHelper.getString(PersonalInfoActivity.this, "head_img_path");
        if (StringUtils.isNotEmpty(headPath)) {
            headImagePath = headPath;
            cropImage();
            PrefsHelper.putString(PersonalInfoActivity.this, "head_img_path", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the path on every destroy, so the saved path survives only when the process ends
        // without onDestroy being called, the case that onCreate recovers.
        PrefsHelper.putString(PersonalInfoActivity.this, "head_img_path", null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a return from login, everything is reloaded and the flag is reset; otherwise only
        // the profile reloads. On a fresh start, onCreate has already run loadUserData, so
        // LoadProfileTask starts twice.
        final Boolean isFirstOpen = PrefsHelper.getBoolean(PersonalInfoActivity.this, "login_back", false);
        if (isFirstOpen) {
            loadUserData();
            PrefsHelper.putBoolean(PersonalInfoActivity.this, "login_back", false);
        } else {
            new LoadProfileTask(this).execute();
        }
    }
}
