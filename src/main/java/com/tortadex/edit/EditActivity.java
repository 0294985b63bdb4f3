package com.tortadex.edit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The DIY editor. Only its type is used here: the effect layers are editable inside it.
 */
public class EditActivity extends AppCompatActivity {
}
