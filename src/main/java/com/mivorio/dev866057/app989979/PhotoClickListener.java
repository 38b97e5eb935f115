/*
 * A callback that receives the position of a tapped photo.
 */
package com.mivorio.dev866057.app989979;

public interface PhotoClickListener {
    void onPhotoClick(int index);
}
