// Stand-in for com.app.imagepickerlibrary.model.ImageProvider (an image picker library that no registry serves).
package com.app.imagepickerlibrary.model;

public enum ImageProvider {
    GALLERY, CAMERA, NONE
}
