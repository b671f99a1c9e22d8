/*
 * Three states an item's analytics report can move through: NOT_SENT, SENDING, SEND.
 */
package com.altarel.plantsnapp.presentation.util.analytics

enum class AnalyticsStatus { NOT_SENT, SENDING, SEND }
