package com.cyridex.feature_main_screen.domain.impl
