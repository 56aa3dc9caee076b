package com.obdazo.ims.features.dashboard

import app.adapters.DashboardRepository
import androidx.lifecycle.ViewModel

class DashboardViewModel(val repository: DashboardRepository) : ViewModel()
