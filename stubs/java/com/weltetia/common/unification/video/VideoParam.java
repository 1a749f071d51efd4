package com.weltetia.common.unification.video;

import com.weltetia.common.unification.filter.FilterTools;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the host video recorder/editor's start parameters: the fields the caller fills. */
public class VideoParam implements Serializable {

    /** Recording limits in seconds. */
    public int recordMaxTime;
    public int recordMinTime;
    public int recordFunctionControl;
    public int recordCurrentState;
    public List<FilterTools.FilterType> filterTypes;
    public List<FilterTools.FilterType> picFilterTypes;
    public boolean needEditor;
    public boolean needEditorPic;
    public int editorFunctionControl;
    /** Clipping limits in milliseconds. */
    public long cutMaxTime;
    public long cutMinTime;
    public String editorVideoPath;

    public VideoParam() {
    }
}
