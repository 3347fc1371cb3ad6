package com.velvania.shopper.network.errors;

/**
 * No getter exists, so only name() and ordinal() tell the constants apart.
 */
public enum ErrorCode {
    MOB001("Mobil token geçerli değil"),
    MOB002("Mobil token zaman aşımı"),
    MOB003("Eski şifre yanlış"),
    CRE007("setLocation Çalıştırılmalı"),
    UnknownError("Bilinmeyen hata");

    // The message is accepted but not stored
    ErrorCode(String message) {}
}
