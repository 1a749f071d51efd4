package com.weltetia.common.unification.image.editor;

import com.weltetia.common.unification.filter.FilterTools;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the host image editor's start parameters: the picture to edit and the filters to offer. */
public class ImageParam implements Serializable {

    public String editorImagePath;
    public List<FilterTools.FilterType> filterTypes;

    public ImageParam() {
    }
}
