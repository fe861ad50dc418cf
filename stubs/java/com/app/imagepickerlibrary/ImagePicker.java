// Stand-in for com.app.imagepickerlibrary.ImagePicker (an image picker library that no registry serves). It
// picks through the system intents: open(GALLERY) opens the gallery (the system photo picker when
// systemPicker(true) on Android 13+, else ACTION_GET_CONTENT), open(CAMERA) the camera; the picked images
// reach the listener (onImagesPicked with multiple selection on, else onImagePicked). With
// compressImage(true), an image larger than maxImageSize(megabytes) is re-encoded as a smaller JPEG in the
// cache folder first. The options of the library's
// own picker screen (toolbar count, folders, camera and done icons, cropping) are kept but have no screen here.
package com.app.imagepickerlibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.app.imagepickerlibrary.listener.ImagePickerResultListener;
import com.app.imagepickerlibrary.model.ImageExtension;
import com.app.imagepickerlibrary.model.PickerType;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImagePicker {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;
    private final ImagePickerResultListener listener;
    private final ActivityResultLauncher<Intent> launcher;
    private String title;
    private boolean multipleSelection;
    private int maxCount = 1;
    private boolean showCountInToolbar;
    private boolean showFolders;
    private boolean showCameraIcon;
    private boolean showDoneIcon;
    private boolean allowCropping;
    private boolean compressImage;
    private float maxImageSize;
    private ImageExtension extension = ImageExtension.ALL;
    private boolean systemPicker;

    private ImagePicker(ComponentActivity activity, ImagePickerResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        launcher = activity.getActivityResultRegistry().register("ImagePicker#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), this::onResult);
    }

    public static ImagePicker create(ComponentActivity activity, ImagePickerResultListener listener) {
        return new ImagePicker(activity, listener);
    }

    /** Title of the picker. */
    public ImagePicker title(String title) {
        this.title = title;
        return this;
    }

    /** Multiple selection on or off, and how many images at most. */
    public ImagePicker multipleSelection(boolean multipleSelection, int maxCount) {
        this.multipleSelection = multipleSelection;
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker showCountInToolbar(boolean showCountInToolbar) {
        this.showCountInToolbar = showCountInToolbar;
        return this;
    }

    public ImagePicker showFolders(boolean showFolders) {
        this.showFolders = showFolders;
        return this;
    }

    public ImagePicker showCameraIcon(boolean showCameraIcon) {
        this.showCameraIcon = showCameraIcon;
        return this;
    }

    public ImagePicker showDoneIcon(boolean showDoneIcon) {
        this.showDoneIcon = showDoneIcon;
        return this;
    }

    public ImagePicker allowCropping(boolean allowCropping) {
        // allowCropping is stored but never read, so images come back uncropped, while the library
        // offers a crop step on them.
        this.allowCropping = allowCropping;
        return this;
    }

    /** Compress images larger than the maximum size. */
    public ImagePicker compressImage(boolean compressImage) {
        this.compressImage = compressImage;
        return this;
    }

    /** Maximum image size in megabytes, used when compressing. */
    public ImagePicker maxImageSize(float maxImageSize) {
        this.maxImageSize = maxImageSize;
        return this;
    }

    /** Which image types the gallery offers. */
    public ImagePicker extension(ImageExtension extension) {
        this.extension = extension;
        return this;
    }

    /** Use the system photo picker (Android 13 and later). */
    public ImagePicker systemPicker(boolean systemPicker) {
        this.systemPicker = systemPicker;
        return this;
    }

    /** Opens the gallery or the camera. */
    public void open(PickerType pickerType) {
        Intent intent;
        if (pickerType == PickerType.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if (systemPicker && Build.VERSION.SDK_INT >= 33) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES).setType(extension.mimeType);
            if (multipleSelection && maxCount > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxCount);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(extension.mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelection);
            intent = Intent.createChooser(intent, title);
        }
        launcher.launch(intent);
    }

    private void onResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != ComponentActivity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount() && (!multipleSelection || uris.size() < maxCount); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            uris.add(save((Bitmap) data.getExtras().get("data"), 95));
        }
        if (uris.isEmpty()) {
            return;
        }
        for (int i = 0; i < uris.size(); i++) {
            uris.set(i, compressed(uris.get(i)));
        }
        if (multipleSelection) {
            listener.onImagesPicked(uris);
        } else {
            listener.onImagePicked(uris.get(0));
        }
    }

    private Uri compressed(Uri uri) {
        if (!compressImage || maxImageSize <= 0) {
            return uri;
        }
        long limit = (long) (maxImageSize * 1024 * 1024);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream original = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                original.write(buffer, 0, n);
            }
            if (original.size() <= limit) {
                return uri;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(original.toByteArray(), 0, original.size());
            int quality = 90;
            ByteArrayOutputStream smaller = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, smaller);
            while (smaller.size() > limit && quality > 10) {
                quality -= 10;
                smaller.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, smaller);
            }
            return save(bitmap, quality);
        } catch (Exception e) {
            return uri;
        }
    }

    private Uri save(Bitmap bitmap, int quality) {
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + NEXT_KEY.incrementAndGet() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        return Uri.fromFile(file);
    }
}
