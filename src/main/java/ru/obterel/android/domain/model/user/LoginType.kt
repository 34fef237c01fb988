/*
 * The five login types used by the domain model.
 */
package ru.obterel.android.domain.model.user

enum class LoginType {
    SMS,
    WhatsApp,
    WhatsAppSms,
    Telegram,
    Call,
}
