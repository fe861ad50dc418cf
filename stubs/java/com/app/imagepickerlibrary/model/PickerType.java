// Stand-in for com.app.imagepickerlibrary.model.PickerType (an image picker library that no registry serves).
package com.app.imagepickerlibrary.model;

public enum PickerType {
    GALLERY, CAMERA
}
