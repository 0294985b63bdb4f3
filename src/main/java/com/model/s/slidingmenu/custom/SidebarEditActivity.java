package com.model.s.slidingmenu.custom;

import androidx.appcompat.app.AppCompatActivity;

/** The sidebar editor; the smallest form ToolbarActionClickListener needs (the sidebar issue owns it). */
public class SidebarEditActivity extends AppCompatActivity {
}
