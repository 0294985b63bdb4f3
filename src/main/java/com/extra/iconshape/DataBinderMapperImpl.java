package com.extra.iconshape;

import androidx.databinding.DataBinderMapper;

/** Data-binding mapper of this module; it binds none of its layouts yet. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
