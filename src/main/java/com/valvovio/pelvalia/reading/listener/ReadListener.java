package com.valvovio.pelvalia.reading.listener;

/**
 * Reading callback a bottom dialog may hold.
 */
public interface ReadListener {
}
