package com.weltetia.common.unification.filter;

/** Stand-in for the host's picture/video filter tools: the names of the filters an editor may offer. */
public class FilterTools {

    /** The filters a caller lists for the recorder or editor. */
    public enum FilterType {
        ONE_KEY_BEAUTY,
        COLORFUL,
        COLD,
        WARM,
        CARTRIDGE,
        BEAUTY_WHITEN
    }
}
