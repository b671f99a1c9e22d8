/*
 * Declares no bindings, so BarcodePresenter's dependencies must be resolvable elsewhere in the
 * graph.
 */
package com.altarel.plantsnapp.presentation.inject.activity.barcode

import dagger.Module

@Module()
class BarcodeModule () { }
