package com.valvovio.pelvalia.category.entity;

/** Payload of BookApi.getVoiceContent; no field is read yet. */
public class VoicePlay {
}
