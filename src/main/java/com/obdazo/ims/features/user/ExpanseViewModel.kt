package com.obdazo.ims.features.user

import app.adapters.DashboardRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The activities call the repository directly inside this view model's scope.
 */
@HiltViewModel
class ExpanseViewModel @Inject constructor(val repository: DashboardRepository) : ViewModel() {

}
