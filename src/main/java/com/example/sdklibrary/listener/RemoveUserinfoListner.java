package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.SelectPhone;
import java.util.List;

/**
 * A saved account was deleted from the picker: its position and the list.
 */
public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int position, List<SelectPhone> list);
}
