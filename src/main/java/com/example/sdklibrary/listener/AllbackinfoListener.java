package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * Result of a request answered with a plain code and message.
 */
public interface AllbackinfoListener {
    void allbackinfosuccess(Allbackinfo allbackinfo);

    void allbackinfoerror();
}
