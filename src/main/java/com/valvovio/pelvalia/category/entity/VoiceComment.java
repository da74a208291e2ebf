package com.valvovio.pelvalia.category.entity;

/** Payload of BookApi.getVoiceBookInfo; no field is read yet. */
public class VoiceComment {
}
