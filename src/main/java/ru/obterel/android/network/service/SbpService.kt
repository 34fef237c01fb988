/*
 * An interface with no members, so it declares no calls.
 */
package ru.obterel.android.network.service

interface SbpService
