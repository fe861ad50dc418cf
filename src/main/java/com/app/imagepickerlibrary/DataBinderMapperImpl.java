/*
 * Maps Android layout resource ids and root-view tags to the concrete binding classes of this
 * library's eight layouts. The static table INTERNAL_LAYOUT_ID_LOOKUP first turns a resource id
 * into a local constant from 1 to 8. getDataBinder switches on that constant and then checks the
 * root view's tag string to pick which Impl class to build. getLayoutId runs the reverse path,
 * from a tag to a resource id, and convertBrIdToString maps binding variable ids to names.
 * collectDependencies returns a one-element list holding the androidx base adapters mapper.
 */
package com.app.imagepickerlibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.imagepickerlibrary.databinding.ActivityImagePickerBindingImpl;
import com.app.imagepickerlibrary.databinding.BottomSheetImagePickerOptionsBindingImpl;
import com.app.imagepickerlibrary.databinding.DialogFragmentFullScreenImageBindingImpl;
import com.app.imagepickerlibrary.databinding.FragmentFolderBindingImpl;
import com.app.imagepickerlibrary.databinding.FragmentImageBindingImpl;
import com.app.imagepickerlibrary.databinding.ListItemFolderBindingImpl;
import com.app.imagepickerlibrary.databinding.ListItemImageBindingImpl;
import com.app.imagepickerlibrary.databinding.ListItemImageBindingV23Impl;
import com.app.imagepickerlibrary.databinding.ToolbarImagePickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. That
   * makes 0 mean the layout id does not belong to this library.
   */
  private static final int LAYOUT_ACTIVITYIMAGEPICKER = 1;

  private static final int LAYOUT_BOTTOMSHEETIMAGEPICKEROPTIONS = 2;

  private static final int LAYOUT_DIALOGFRAGMENTFULLSCREENIMAGE = 3;

  private static final int LAYOUT_FRAGMENTFOLDER = 4;

  private static final int LAYOUT_FRAGMENTIMAGE = 5;

  private static final int LAYOUT_LISTITEMFOLDER = 6;

  private static final int LAYOUT_LISTITEMIMAGE = 7;

  private static final int LAYOUT_TOOLBARIMAGEPICKER = 8;

  /**
   * Sized for the eight layouts put in the static block below. Keys are R.layout ids and values
   * are the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_picker, LAYOUT_ACTIVITYIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_image_picker_options, LAYOUT_BOTTOMSHEETIMAGEPICKEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_full_screen_image, LAYOUT_DIALOGFRAGMENTFULLSCREENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder, LAYOUT_FRAGMENTFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_folder, LAYOUT_LISTITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_image, LAYOUT_LISTITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_image_picker, LAYOUT_TOOLBARIMAGEPICKER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here, so the method skips the switch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout folder and file, for example "layout/fragment_image_0". Without
      // it no variant can be chosen, so a null tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMAGEPICKER: {
          if ("layout/activity_image_picker_0".equals(tag)) {
            return new ActivityImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETIMAGEPICKEROPTIONS: {
          if ("layout/bottom_sheet_image_picker_options_0".equals(tag)) {
            return new BottomSheetImagePickerOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_image_picker_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTFULLSCREENIMAGE: {
          if ("layout/dialog_fragment_full_screen_image_0".equals(tag)) {
            return new DialogFragmentFullScreenImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_full_screen_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLDER: {
          if ("layout/fragment_folder_0".equals(tag)) {
            return new FragmentFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLDER: {
          if ("layout/list_item_folder_0".equals(tag)) {
            return new ListItemFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_folder is invalid. Received: " + tag);
        }
        // list_item_image has two variants, one in the default layout folder and one in
        // layout-v23, and each has its own Impl class. For example, the tag
        // "layout-v23/list_item_image_0" builds ListItemImageBindingV23Impl.
        case  LAYOUT_LISTITEMIMAGE: {
          if ("layout/list_item_image_0".equals(tag)) {
            return new ListItemImageBindingImpl(component, view);
          }
          if ("layout-v23/list_item_image_0".equals(tag)) {
            return new ListItemImageBindingV23Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARIMAGEPICKER: {
          if ("layout/toolbar_image_picker_0".equals(tag)) {
            return new ToolbarImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_image_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every known id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No case here builds a binding for several root views. A known id still requires the first
    // view to carry a tag and throws otherwise; every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that InnerBrLookup does not hold.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value that the resource lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Binding variable ids 0 to 4 and their names, with id 0 standing for "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHandler");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "folder");
      sKeys.put(4, "image");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nine entries cover eight layouts because list_item_image has two tags that both map to the
     * same resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_image_picker_0", com.app.imagepickerlibrary.R.layout.activity_image_picker);
      sKeys.put("layout/bottom_sheet_image_picker_options_0", com.app.imagepickerlibrary.R.layout.bottom_sheet_image_picker_options);
      sKeys.put("layout/dialog_fragment_full_screen_image_0", com.app.imagepickerlibrary.R.layout.dialog_fragment_full_screen_image);
      sKeys.put("layout/fragment_folder_0", com.app.imagepickerlibrary.R.layout.fragment_folder);
      sKeys.put("layout/fragment_image_0", com.app.imagepickerlibrary.R.layout.fragment_image);
      sKeys.put("layout/list_item_folder_0", com.app.imagepickerlibrary.R.layout.list_item_folder);
      sKeys.put("layout/list_item_image_0", com.app.imagepickerlibrary.R.layout.list_item_image);
      sKeys.put("layout-v23/list_item_image_0", com.app.imagepickerlibrary.R.layout.list_item_image);
      sKeys.put("layout/toolbar_image_picker_0", com.app.imagepickerlibrary.R.layout.toolbar_image_picker);
    }
  }
}
