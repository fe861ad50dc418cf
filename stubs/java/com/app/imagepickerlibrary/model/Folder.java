// Stand-in for com.app.imagepickerlibrary.model.Folder (an image picker library that no registry serves): a
// gallery folder, the variable of the in-tree list_item_folder binding.
package com.app.imagepickerlibrary.model;

public final class Folder {
    public final String name;

    public Folder(String name) {
        this.name = name;
    }
}
