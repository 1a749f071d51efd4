package com.weltetia.common.unification.router.builderimpl;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.unification.image.editor.ImageParam;
import com.weltetia.common.unification.router.JDRouter;

import java.util.ArrayList;

/**
 * Stand-in for the host's image editor page: an Intent, carrying the picture path and filters as extras
 * named after the ImageParam fields, that is started for a result; the edited picture's path comes back
 * through onActivityResult.
 */
public class ImageEditorBuilder {

    public static final String ACTION = "com.weltetia.action.IMAGE_EDITOR";

    private ImageParam imageParam;
    private int requestCode = -1;

    public ImageEditorBuilder imageParam(ImageParam imageParam) {
        this.imageParam = imageParam;
        return this;
    }

    public ImageEditorBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void jump(Activity activity) {
        Intent intent = new Intent(ACTION);
        ImageParam p = imageParam;
        if (p != null) {
            intent.putExtra("editorImagePath", p.editorImagePath);
            if (p.filterTypes != null) {
                intent.putExtra("filterTypes", new ArrayList<Object>(p.filterTypes));
            }
        }
        JDRouter.startPage(activity, intent, requestCode, null);
    }
}
