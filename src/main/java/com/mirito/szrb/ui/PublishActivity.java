/*
 * Composes a post with text, a tag field, an optional address and up to nine images shown as 50dp
 * thumbnails in a row. The row ends with an add tile while fewer than nine images are present.
 * Images come from the picker, the camera, a draft or shared content, and each enters through
 * addImageThumbnail. That method keeps the container children, imagePaths, imageNames and
 * progressList aligned by index. startPublish starts PublishTask, and joinImagePaths and
 * splitImagePaths convert name lists to and from a "%%"-joined string. The "img_path" and
 * "img_number" preferences carry a pending camera shot across recreation of the activity.
 */
package com.mirito.szrb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.FileUtils;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.util.BitmapUtil;
import com.mirito.szrb.util.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class PublishActivity extends Activity {

    final String logTag = getClass().getSimpleName();

    private final int widthLimit = 200;
    private final int heightLimit = 300;
    private final int sizeLimit = 400;

    EditText contentEdit;

    /**
     * Number of image thumbnails shown, which is also the container index of the add tile, since
     * all images come before it.
     */
    int imageCount = 0;

    /**
     * Besides these codes, onActivityResult treats 1 as an address selection and 2 as a prompt to
     * reread the user id.
     */
    private int galleryRequest = 100;
    private int cameraRequest = 101;
    int removeRequest = 102;
    private int documentRequest = 104;

    /**
     * File that the next addImageThumbnail reads; it keeps its last value, so onActivityResult
     * relies on addImage to avoid adding it again.
     */
    private File imageFile = null;
    /**
     * Target of the running camera intent; in a rebuilt instance it is null, so the camera result
     * adds nothing and onCreate recovers the shot from the preferences instead.
     */
    private File cameraFile = null;
    private Bitmap thumbnail = null;

    /**
     * Folder for camera shots and copied documents: the storage root plus "upload/".
     */
    private final String uploadDir = StoragePaths.getRootPath() + "upload" + "/";
    /**
     * Server file name for the next image, a random UUID plus ".jpg", chosen before each pick or
     * shot and stored next to its path.
     */
    String imageName;

    private TextView titleText;
    private Button sendButton;
    private Button draftButton;
    private boolean isDraftSaved = false;
    AlertDialog draftDialog;

    PublishTask uploadTask;

    private EditText tagEdit;
    private LinearLayout imageContainer;

    private LinearLayout locationLayout;
    TextView addressText;

    String userId;

    /**
     * Parallel lists: local file path and server name of each image, at the same index as its
     * thumbnail in imageContainer.
     */
    List<String> imagePaths;
    List<String> imageNames;

    /**
     * Upload progress per image in the same order; it is created lazily by startPublish, gets a 0
     * for each later addition and loses an entry on each removal.
     */
    List<Integer> progressList;
    List pendingList;

    /**
     * Draft passed as "draft_item"; loadDraft reads its title as the text, its create time as the
     * address, its comments as local paths and its pictures as server names.
     */
    private com.mirito.szrb.model2.PageInfo draft;
    /**
     * -1 when a new post is being composed, otherwise the draft being edited.
     */
    int draftPosition;

    private boolean isLocalShare;

    /**
     * Created only for local shares, just before loadSharedContent uses it.
     */
    private com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator fileNamer;// 图片名

    private LinearLayout addressLayout;

    /**
     * Both lists are read by the same index, so pictures needs at least as many entries as
     * comments; each pair goes through addImageThumbnail, which needs the lists that
     * addPlaceholder created.
     */
    private void loadDraft() {
        contentEdit.setText(draft.getTitle());
        addressText.setText(draft.getCreateTime());
        List paths = draft.getComments();
        List names = draft.getPictures();
        for (int i = 0; i < paths.size(); i++) {
            imageFile = new File((String) paths.get(i));
            imageName = (String) names.get(i);

            addImageThumbnail();
        }
    }

    /**
     * Shared images arrive as a "%%"-joined string. Each non-empty entry is looked up in the image
     * folder under the name the loader's hash-code generator gives it, and gets a fresh UUID
     * server name. A missing file makes addImageThumbnail fail in its catch and skip that image.
     */
    private void loadSharedContent() {
        String localShareContent = getIntent().getStringExtra("local_share_content");
        String localShareImage = getIntent().getStringExtra("local_share_pic");
        contentEdit.setText(localShareContent);
        if (StringUtils.isNotEmpty(localShareImage)) {
            List<String> list = new ArrayList<String>();
            list = splitImagePaths(localShareImage);
            for (int i = 0; i < list.size(); i++) {
                // The split keeps a leading empty entry, e.g. "%%a" gives "" and "a", so empty
                // entries are skipped.
                if (StringUtils.isNotEmpty(list.get(i))) {
                    String filePath = StoragePaths.getImagePath() + fileNamer.generate(list.get(i));
                    imageFile = new File(filePath);
                    if (imageFile != null) {
                        imageName = UUID.randomUUID().toString() + ".jpg";
                        addImageThumbnail();
                    }
                }
            }
        }
    }

    View.OnClickListener clickListener = new PublishClickListener(this);

    /**
     * The title depends on draftPosition, so that field must be read before this method runs.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.heading_text);
        if (draftPosition == -1) {
            titleText.setText(R.string.lbl_publish_new_micro_blog);
        } else {
            titleText.setText(R.string.lbl_publish_draft_micro_blog);
        }
        sendButton = (Button) findViewById(R.id.btn_send);
        draftButton = (Button) findViewById(R.id.btn_draft);
        contentEdit = (EditText) findViewById(R.id.publish_content);
        tagEdit = (EditText) findViewById(R.id.publish_tag);
        imageContainer = (LinearLayout) findViewById(R.id.image_container);

        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        addressLayout = (LinearLayout) findViewById(R.id.addressSeletedLayout);
        addressText = (TextView) findViewById(R.id.address);

        sendButton.setOnClickListener(clickListener);
        draftButton.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);

        // Built once and shown by onBackPressed; its buttons go to PublishConfirmListener and
        // PublishDiscardListener.
        draftDialog = new AlertDialog.Builder(PublishActivity.this).setTitle("提示").setMessage("是否保存草稿?")
                .setPositiveButton("保存", new PublishConfirmListener(this)).setNegativeButton("不保存", new PublishDiscardListener(this)).create();
    }

    /**
     * Appends the add tile that opens the picker. When no image is shown yet, it first resets both
     * name lists and clears the container, which makes it the place where imagePaths and
     * imageNames are created.
     */
    private void addPlaceholder() {
        if (imageCount == 0) {
            imagePaths = new LinkedList<String>();
            imageNames = new LinkedList<String>();
            imageContainer.removeAllViews();
        }
        ImageView Placeholder = new ImageView(this);
        // The tile's id equals the number of images before it, which is its index in the
        // container.
        Placeholder.setId(imageCount);
        int sizePx = DisplayUtils.dipToPx(PublishActivity.this, 50);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(sizePx, sizePx);
        params5.setMargins(10, 10, 10, 10);
        Placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Placeholder.setLayoutParams(params5);
        Placeholder.setImageDrawable(getResources().getDrawable(R.drawable.bar_ico_tool_on));
        Placeholder.setOnClickListener(new PickImageClickListener(this));
        imageContainer.addView(Placeholder);
    }

    /**
     * Decodes imageFile at 50dp square and rotates it using its path. On success it replaces the
     * add tile at index imageCount with the thumbnail, records the path and name, and appends a
     * new tile while at most eight images are shown. With 8 images, one more makes the count 9,
     * and 9 <= 8 fails, so the limit is nine.
     */
    private void addImageThumbnail() {
        InputStream stream = null;
        try {
            int sizepx = DisplayUtils.dipToPx(PublishActivity.this, 50);
            try {
                stream = new FileInputStream(imageFile);
                thumbnail = BitmapUtil.decodeStream(stream, sizepx, sizepx);
                thumbnail = DisplayUtils.rotateBitmap(thumbnail, imageFile.getAbsolutePath());

                if (thumbnail != null) {
                    ImageView imageView = new ImageView(this);

                    imageView.setId(imageCount);
                    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(sizepx, sizepx);
                    params5.setMargins(10, 10, 10, 10);
                    imageView.setBackgroundColor(getResources().getColor(R.color.air_gray));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params5);
                    imageView.setPadding(2, 2, 2, 2);
                    imageView.setImageBitmap(thumbnail);
                    // The tag holds the same path string that removeRequest later looks up in
                    // imagePaths.
                    imageView.setTag(imageFile.getPath());
                    imagePaths.add(imageFile.getPath());
                    imageNames.add(imageName);
                    // a new picture still has to go up on the next publish
                    if (progressList != null) {
                        progressList.add(0);
                    }
                    imageView.setOnClickListener(new ImagePreviewClickListener(this, imageView));
                    // The add tile sits at index imageCount, right after the images, so removing
                    // that index and appending the thumbnail keeps the images first and in order.
                    imageContainer.removeViewAt(imageCount);
                    imageContainer.addView(imageView);
                    imageCount++;
                    if (imageCount <= 8) {
                        addPlaceholder();
                    }
                }

                // Cleared whether or not decoding worked, so a recovered camera shot is tried
                // once.
                PrefsHelper.putString(PublishActivity.this, "img_path", null);// 清空恢复图片路径
            } catch (Exception e) {
                // A failure also resets the stored count along with the path.
                PrefsHelper.putString(PublishActivity.this, "img_path", null);// 清空恢复图片路径
                PrefsHelper.putInt(PublishActivity.this, "img_number", 0);
                Logger.error(logTag, "", e);
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The server name is fixed before picking; the same name becomes the file name when a document
     * has to be copied into uploadDir.
     */
    final void openGallery() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent();
            i.setType("image/*");
            imageName = UUID.randomUUID().toString() + ".jpg";
            i.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(i, galleryRequest);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            imageName = UUID.randomUUID().toString() + ".jpg";
            this.startActivityForResult(intent, documentRequest);
        }

    }

    /**
     * Stores the target path and the current image count in preferences. If the activity is
     * recreated while the camera runs, onCreate adds the shot after the images it has rebuilt.
     */
    final void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File path = new File(uploadDir);
            if (!path.exists())
                path.mkdirs();
            imageName = UUID.randomUUID().toString() + ".jpg";
            cameraFile = new File(uploadDir + imageName);
            PrefsHelper.putString(PublishActivity.this, "img_path", uploadDir + imageName);
            PrefsHelper.putInt(PublishActivity.this, "img_number", imageCount);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));

            this.startActivityForResult(intent, cameraRequest);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage(), e);
        }
    }

    /**
     * Builds zero progress for every image when no list exists yet and keeps an existing list with
     * its values. Any running task is cancelled with interruption allowed before a new PublishTask
     * starts, so only the latest one keeps going.
     */
    final void startPublish() {
        if (progressList == null || progressList.size() == 0) {
            progressList = new LinkedList();
            for (int i = 0; i < imageCount; i++) {
                progressList.add(0);
            }
        }
        if (uploadTask != null)
            uploadTask.cancel(true);
        uploadTask = new PublishTask(PublishActivity.this);
        uploadTask.execute();
    }

    /**
     * Joins the server names, not the local paths, e.g. "a.jpg" and "b.jpg" give "a.jpg%%b.jpg";
     * returns null when there are no images, and needs imageNames to have been created.
     */
    final String joinImagePaths() {
        int size = imageNames.size();

        if (size == 0) {
            return null;
        }

        String result = "";
        for (int i = 0; i < size; i++) {
            result += imageNames.get(i);
            if (i != size - 1) {
                result += "%%";
            }
        }
        return result;
    }

    /**
     * Returns null for empty input. A string with "%%" becomes a fixed-size list from
     * Arrays.asList, in which adding throws, and split drops trailing empty parts, e.g. "a%%"
     * gives only "a". Without the separator, the result is a one-element ArrayList.
     */
    public List splitImagePaths(String imagePaths) {

        List list = null;
        if (StringUtils.isNotEmpty(imagePaths)) {
            list = new ArrayList();
            if (imagePaths.contains("%%")) {
                // 分割
                list = Arrays.asList(imagePaths.split("%%"));
            } else {
                list.add(imagePaths);
            }
        }
        return list;
    }

    /**
     * NewApi is suppressed for DocumentsContract, which is reached only for documentRequest, a
     * code that openGallery uses only from KitKat on.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(logTag, requestCode + "--------------onActivityResult--------------" + resultCode);
        if (resultCode == RESULT_OK) {
            boolean addImage = true;
            if (requestCode == cameraRequest) {
                // cameraFile is null in a rebuilt instance, so the shot is left to the preference
                // recovery in onCreate.
                if (cameraFile != null) {
                    Uri photo = Uri.fromFile(cameraFile);
                    imageFile = cameraFile;
                } else {
                    addImage = false;
                }
            } else if (requestCode == galleryRequest) {
                // The DATA column gives the file path, and managedQuery leaves the cursor to the
                // activity; a missing row or null path throws, is logged and adds nothing.
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(columnIndex);

                        Logger.debug(logTag, "File Path:" + path);

                        imageFile = new File(path);
                    } catch (Exception e) {
                        Logger.error(logTag, e.getMessage(), e);
                        addImage = false;
                    }
                } else {
                    addImage = false;
                }
            } else if (requestCode == documentRequest) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        String wholeID = DocumentsContract.getDocumentId(uri);
                        // The part after ':' of the document id is used as the MediaStore _ID. If
                        // no row matches (another provider), the content is copied to the upload
                        // folder under imageName.
                        String id = wholeID.split(":")[1];

                        String[] column = { MediaStore.Images.Media.DATA };
                        String sel = MediaStore.Images.Media._ID + "=?";
                        String path = "";
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id },
                                null);
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        } else {
                            // Reads the whole stream into memory and writes it into uploadDir
                            // under the name chosen in openGallery.
                            FileUtils.write(StringUtils.readBytes(getContentResolver().openInputStream(uri)), uploadDir, imageName);
                            path = uploadDir + imageName;
                        }
                        cursor.close();

                        Logger.debug(logTag, "File Path:" + path);

                        imageFile = new File(path);
                    } catch (Exception e) {
                        Logger.error(logTag, e.getMessage(), e);
                        addImage = false;
                    }
                } else {
                    addImage = false;
                }
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    String addressSlt = data.getStringExtra("addressSlt");
                    addressText.setText(addressSlt);
                    addImage = false;
                }
            } else if (requestCode == removeRequest) {
                // The returned path picks one index that is shared by the container child,
                // imagePaths, imageNames and progressList, and all four drop it. E.g. removing the
                // second of three images removes index 1 everywhere and leaves a count of 2.
                String imagePath = data.getStringExtra("path");
                int position = imagePaths.indexOf(imagePath);
                imageContainer.removeView(imageContainer.getChildAt(position));
                imagePaths.remove(position);
                imageNames.remove(position);
                if (progressList != null) {
                    progressList.remove(position);
                }
                imageCount--;
                // the ninth picture took the add tile; it comes back with the free place
                if (imageCount == 8) {
                    addPlaceholder();
                }
                addImage = false;
            } else {
                // Rereads the user id, e.g. after a login; any other request code adds nothing.
                if (requestCode == 2) {
                    userId = PrefsHelper.getString(PublishActivity.this, "user_id");
                }
                addImage = false;
            }

            // Only the camera, gallery and document branches can reach this with addImage still
            // true.
            if (imageFile != null && addImage) {
                addImageThumbnail();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking when the text is empty or a draft is being edited; images alone do
        // not bring up the draft dialog.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) || draftPosition != -1) {
            finish();
            overridePendingTransition(0, R.anim.close_exit);
        } else {
            draftDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity);
        // Read before initViews, which picks the title from it; addPlaceholder then runs before
        // loadDraft or loadSharedContent because it creates the lists they fill.
        draftPosition = getIntent().getIntExtra("draft_position", -1);
        isLocalShare = getIntent().getBooleanExtra("is_local_share", false);
        userId = PrefsHelper.getString(PublishActivity.this, "user_id");
        initViews();
        addPlaceholder();

        overridePendingTransition(R.anim.start_enter, android.R.anim.fade_out);

        if (draftPosition != -1) {
            draft = (com.mirito.szrb.model2.PageInfo) getIntent().getSerializableExtra("draft_item");
            loadDraft();
        } else if (isLocalShare) {
            fileNamer = new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator();
            loadSharedContent();
        }

        // Recovers a camera shot taken before the activity was recreated, after the images rebuilt
        // above; the thumbnails shown before are not restored, so neither is their count.
        String imagePath = PrefsHelper.getString(PublishActivity.this, "img_path");
        if (StringUtils.isNotEmpty(imagePath)) {
            imageFile = new File(imagePath);
            // The recovered shot gets a new server name, because the one chosen in openCamera was
            // lost with the old instance.
            imageName = UUID.randomUUID().toString() + ".jpg";
            if (imagePaths != null) {
                addImageThumbnail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the recovery keys so a fresh launch does not re-add a stale shot; a screen that is
        // only recreated keeps them for the camera shot.
        if (isFinishing()) {
            PrefsHelper.putString(PublishActivity.this, "img_path", null);
            PrefsHelper.putInt(PublishActivity.this, "img_number", 0);
        }
        super.onDestroy();
    }

}
