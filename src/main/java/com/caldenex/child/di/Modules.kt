/*
 * Builds one Koin module holding a view-model definition for each screen's view model. Koin keeps
 * each created instance in the ViewModelStore of the activity or fragment that asks for it, so the
 * instance lasts across configuration changes. Every constructor receives only the Application,
 * which androidApplication() takes from the Koin start-up. If the Android context was not supplied
 * at start-up, that lookup throws. Screens resolve these by class, so a view model with no line
 * here cannot be obtained through viewModel().
 */
package com.caldenex.child.di

import app.bloodsugar.BloodSugarChartViewModel
import app.bloodsugar.BloodSugarViewModel
import app.health.viewmodel.MainHealthViewModel
import app.message.MsgViewModel
import com.caldenex.child.module.bloodLipid.BloodLipidViewModel
import com.caldenex.child.module.bloodSugar.BloodSugarListViewModel
import com.caldenex.child.module.bracelet.vm.AddFenceViewModel
import com.caldenex.child.module.bracelet.vm.BraceletDeviceViewModel
import com.caldenex.child.module.bracelet.vm.BraceletFenceDetailViewModel
import com.caldenex.child.module.bracelet.vm.BraceletFenceViewModel
import com.caldenex.child.module.bracelet.vm.BraceletFootprintViewModel
import com.caldenex.child.module.bracelet.vm.BraceletHealthViewModel
import com.caldenex.child.module.ecg.ECGViewModel
import com.caldenex.child.module.heartRate.HeartRateViewModel
import com.caldenex.child.module.login.ForgetPwdViewModel
import com.caldenex.child.module.login.LoginViewModel
import com.caldenex.child.module.login.RegisteredViewModel
import com.caldenex.child.module.main.MainViewModel
import com.caldenex.child.module.main.devices.vm.BPDetailViewModel
import com.caldenex.child.module.main.devices.vm.BindDeviceViewModel
import com.caldenex.child.module.main.devices.vm.BindFittingViewModel
import com.caldenex.child.module.main.devices.vm.ControlDeviceViewModel
import com.caldenex.child.module.main.devices.vm.DevicesViewModel
import com.caldenex.child.module.main.devices.vm.FittingDetailViewModel
import com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel
import com.caldenex.child.module.main.devices.vm.HostSettingViewModel
import com.caldenex.child.module.mine.ChangePhoneViewModel
import com.caldenex.child.module.mine.ChangePwdViewModel
import com.caldenex.child.module.mine.caring.AddCaringViewModel
import com.caldenex.child.module.msg.MsgCenterViewModel
import com.caldenex.child.module.sleep.SleepDetailViewModel
import com.caldenex.child.module.urineTest.UrineTestViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel.DrawerLeftFragmentViewModel

/**
 * The Koin modules InitKoinLambda loads: every view model the screens obtain through Koin
 * (by viewModel() / d_2.viewModel), each built with the Application.
 */
val modules: List<Module> = listOf(module {
    // Account entry screens: login, registration and password recovery.
    viewModel { LoginViewModel(androidApplication()) }
    viewModel { RegisteredViewModel(androidApplication()) }
    viewModel { ForgetPwdViewModel(androidApplication()) }
    // Home screen and its health tab. MainViewModel is a different class from the MainViewModel2
    // base that the list screens return from getViewModel.
    viewModel { MainViewModel(androidApplication()) }
    viewModel { MainHealthViewModel(androidApplication()) }
    // The drawer's view model comes from the top-level viewmodel package, not from a module
    // package.
    viewModel { DrawerLeftFragmentViewModel(androidApplication()) }
    // Device management: the device list, binding hosts and fittings, control, and the detail and
    // settings pages.
    viewModel { DevicesViewModel(androidApplication()) }
    viewModel { BindDeviceViewModel(androidApplication()) }
    viewModel { BindFittingViewModel(androidApplication()) }
    viewModel { ControlDeviceViewModel(androidApplication()) }
    viewModel { FittingDetailViewModel(androidApplication()) }
    viewModel { HostDeviceDetailViewModel(androidApplication()) }
    viewModel { HostSettingViewModel(androidApplication()) }
    viewModel { BPDetailViewModel(androidApplication()) }
    // Bracelet screens: the device itself, health data, fences and their details, footprints and
    // adding a fence.
    viewModel { BraceletDeviceViewModel(androidApplication()) }
    viewModel { BraceletHealthViewModel(androidApplication()) }
    viewModel { BraceletFenceViewModel(androidApplication()) }
    viewModel { BraceletFenceDetailViewModel(androidApplication()) }
    viewModel { BraceletFootprintViewModel(androidApplication()) }
    viewModel { AddFenceViewModel(androidApplication()) }
    // Health measurements. Two blood-sugar view models from the app.bloodsugar package sit beside
    // the module's list view model. The registrations stay apart because each class is a separate
    // Koin type.
    viewModel { BloodLipidViewModel(androidApplication()) }
    viewModel { BloodSugarListViewModel(androidApplication()) }
    viewModel { BloodSugarViewModel(androidApplication()) }
    viewModel { BloodSugarChartViewModel(androidApplication()) }
    viewModel { SleepDetailViewModel(androidApplication()) }
    // HeartRateActivity and ECGActivity resolve their view models from these two definitions.
    viewModel { HeartRateViewModel(androidApplication()) }
    viewModel { UrineTestViewModel(androidApplication()) }
    viewModel { ECGViewModel(androidApplication()) }
    // Messages: a message view model from app.message plus the message centre.
    viewModel { MsgViewModel(androidApplication()) }
    viewModel { MsgCenterViewModel(androidApplication()) }
    // Account settings: changing the phone number or password, and adding a person to care for.
    viewModel { ChangePhoneViewModel(androidApplication()) }
    viewModel { ChangePwdViewModel(androidApplication()) }
    viewModel { AddCaringViewModel(androidApplication()) }
})
