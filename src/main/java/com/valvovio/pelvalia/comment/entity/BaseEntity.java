package com.valvovio.pelvalia.comment.entity;

import java.io.Serializable;

/** Base of the server entities; Serializable so they travel in Intent extras. */
public class BaseEntity implements Serializable {
}
