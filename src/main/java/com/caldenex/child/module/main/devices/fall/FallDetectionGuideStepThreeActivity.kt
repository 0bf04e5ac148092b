/*
 * Lets the user set the four corners A, B, C and D of a fall-detection shield area, either by
 * touching the FallDetectionShieldAreaView or by typing into eight coordinate fields, and keeps
 * both in step. View changes flow into the fields through the area-change listener. Field edits
 * flow back through one text watcher per field, which first mirrors the value into a twin field so
 * the area stays rectangular and then pushes the parsed shape to the view. The shared suppressSync
 * flag stops these two paths from feeding each other in a loop. The area-change listener is
 * registered before any pre-fill from the intent, so a notification from that first applyShield
 * call can reach the fields.
 */
package com.caldenex.child.module.main.devices.fall

import com.caldenex.child.R
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.collection.d_2

import com.caldenex.base.base.BaseVBActivity
import com.caldenex.child.widget.FallDetectionShieldAreaView
import com.caldenex.child.widget.TopTitleBarOrImg

import app.ui.click.ClickDispatcher as RoomClickAction
import app.databinding.DeviceCoordinates
import listeners.CoordinateEditorActionListener
import listeners.CoordinateFocusChangeListener
import listeners.CoordinateInputFilter
import listeners.ShieldAreaTouchListener
import watcher.TextWatchers

class FallDetectionGuideStepThreeActivity : BaseVBActivity<DeviceCoordinates>() {
    /**
     * Set to true only around programmatic setText calls, so every text watcher returns early
     * while it is set. Without it, each setText would fire a watcher that copies to a twin and
     * re-applies the shape, bouncing values between the fields and the view.
     */
    var suppressSync = false

    override fun initData() {
    }

    fun isSwipeBackEnabled(): Boolean = false

    override fun initView() {
        binding.titleBar.setBackListener { finish() }
        binding.titleBar.setTitle("安装方式")

        // Launched from settings, the button's label is replaced here; otherwise the label from
        // the layout is kept.
        if (intent.getBooleanExtra("fromSetting", false)) {
            binding.tvNext.text = "保存"
        }

        binding.viewShieldArea.setOnTouchListener(ShieldAreaTouchListener(this))
        binding.scrollView.setOnTouchListener(com.hyphenate.easeui.utils.a_2(this, 1))

        // Sync: AreaView → EditText
        binding.viewShieldArea.setOnShieldAreaChangeListener { area ->
            suppressSync = true
            binding.etAx.setText(area.a.x.toString())
            binding.etAy.setText(area.a.y.toString())
            binding.etBx.setText(area.b.x.toString())
            binding.etBy.setText(area.b.y.toString())
            binding.etCx.setText(area.c.x.toString())
            binding.etCy.setText(area.c.y.toString())
            binding.etDx.setText(area.d.x.toString())
            binding.etDy.setText(area.d.y.toString())
            suppressSync = false
        }

        // Set install type and pre-fill values from intent
        val installType = intent.getStringExtra("installType")
        // Only the exact string "top" selects TOP; any other value, including a missing extra,
        // falls back to SIDE.
        binding.viewShieldArea.installType = if (installType == "top")
            FallDetectionShieldAreaView.InstallType.TOP else FallDetectionShieldAreaView.InstallType.SIDE

        // Pre-fill from intent only when every coordinate is present
        val ax = intent.getStringExtra("ax")
        val ay = intent.getStringExtra("ay")
        val bx = intent.getStringExtra("bx")
        val bya = intent.getStringExtra("bya")
        val cx = intent.getStringExtra("cx")
        val cy = intent.getStringExtra("cy")
        val dx = intent.getStringExtra("dx")
        val dy = intent.getStringExtra("dy")
        // All eight extras must be non-blank before any is converted, so a partial set leaves the
        // view untouched. toFloat throws on non-numeric text such as "abc". For example, ax="10"
        // and ay="20" become ShieldPoint(10.0, 20.0).
        if (listOf(ax, ay, bx, bya, cx, cy, dx, dy).all { !it.isNullOrBlank() }) {
            binding.viewShieldArea.applyShield(
                FallDetectionShieldAreaView.ShieldArea(
                    FallDetectionShieldAreaView.ShieldPoint(ax!!.toFloat(), ay!!.toFloat()),
                    FallDetectionShieldAreaView.ShieldPoint(bx!!.toFloat(), bya!!.toFloat()),
                    FallDetectionShieldAreaView.ShieldPoint(cx!!.toFloat(), cy!!.toFloat()),
                    FallDetectionShieldAreaView.ShieldPoint(dx!!.toFloat(), dy!!.toFloat())
                ),
                notify = true
            )
        }

        // EditText filters and focus listeners
        val editTexts = listOf(
            binding.etAx, binding.etAy, binding.etBx, binding.etBy,
            binding.etCx, binding.etCy, binding.etDx, binding.etDy
        )
        // A single filter instance is shared by all eight fields.
        val filter = CoordinateInputFilter()

        for (et in editTexts) {
            et.filters = arrayOf(filter)
            et.onFocusChangeListener = CoordinateFocusChangeListener(this, et)
            et.addTextChangedListener(TextWatchers.AfterTextWatcher { s ->
                if (suppressSync) return@AfterTextWatcher
                // Keep the area rectangular: A/C and B/D share x, A/B and C/D share y
                val twin: EditText? = when (et) {
                    binding.etAx -> binding.etCx
                    binding.etCx -> binding.etAx
                    binding.etBx -> binding.etDx
                    binding.etDx -> binding.etBx
                    binding.etAy -> binding.etBy
                    binding.etBy -> binding.etAy
                    binding.etCy -> binding.etDy
                    binding.etDy -> binding.etCy
                    else -> null
                }
                // A and C share x, B and D share x, A and B share y, and C and D share y. For
                // example, typing 120 into etAx copies "120" into etCx. The twin's own watcher
                // then fires but returns at once because suppressSync is set. The inequality check
                // skips a setText when both fields already match.
                if (twin != null && twin.text.toString() != et.text.toString()) {
                    suppressSync = true
                    twin.setText(et.text)
                    // Puts the twin's cursor at the end of the copied text.
                    twin.setSelection(twin.text.length)
                    suppressSync = false
                }

                // Parse all coords and update view
                val aX = binding.etAx.text.toString().toFloatOrNull()
                val aY = binding.etAy.text.toString().toFloatOrNull()
                val bX = binding.etBx.text.toString().toFloatOrNull()
                val bY = binding.etBy.text.toString().toFloatOrNull()
                val cX = binding.etCx.text.toString().toFloatOrNull()
                val cY = binding.etCy.text.toString().toFloatOrNull()
                val dX = binding.etDx.text.toString().toFloatOrNull()
                val dY = binding.etDy.text.toString().toFloatOrNull()
                // The view is updated only when all eight fields parse. An empty field or a lone
                // "-" gives null, so clearing any field keeps the last shape shown until every
                // field holds a number again.
                if (aX != null && aY != null && bX != null && bY != null &&
                    cX != null && cY != null && dX != null && dY != null
                ) {
                    // notify = false marks this update as coming from the fields, unlike the
                    // intent pre-fill, which passes true.
                    binding.viewShieldArea.applyShield(
                        FallDetectionShieldAreaView.ShieldArea(
                            FallDetectionShieldAreaView.ShieldPoint(aX, aY),
                            FallDetectionShieldAreaView.ShieldPoint(bX, bY),
                            FallDetectionShieldAreaView.ShieldPoint(cX, cY),
                            FallDetectionShieldAreaView.ShieldPoint(dX, dY)
                        ),
                        notify = false
                    )
                }
            })
        }

        // Keyboard action on last EditText
        binding.etDy.setOnEditorActionListener(CoordinateEditorActionListener(this))
    }

    override fun setListener() {
        // The next/save click goes to ClickDispatcher, imported here as RoomClickAction,
        // constructed with this activity and 4.
        binding.tvNext.setOnClickListener(RoomClickAction(this, 4))
    }

    override fun createBinding(inflater: LayoutInflater): DeviceCoordinates {
        val view = inflater.inflate(R.layout.activity_fall_detection_guide_step_three, null, false)
        // id always holds the view currently being looked up. When a lookup returns null, the
        // nested ifs fall through with id still pointing at that view, so the exception names the
        // first missing view.
        var id = R.id.btnNext
        val tvNext = d_2.findChild(view, R.id.btnNext) as TextView?
        if (tvNext != null) {
            id = R.id.etPointAX
            val etAx = d_2.findChild(view, R.id.etPointAX) as EditText?
            if (etAx != null) {
                id = R.id.etPointAY
                val etAy = d_2.findChild(view, R.id.etPointAY) as EditText?
                if (etAy != null) {
                    id = R.id.etPointBX
                    val etBx = d_2.findChild(view, R.id.etPointBX) as EditText?
                    if (etBx != null) {
                        id = R.id.etPointBY
                        val etBy = d_2.findChild(view, R.id.etPointBY) as EditText?
                        if (etBy != null) {
                            id = R.id.etPointCX
                            val etCx = d_2.findChild(view, R.id.etPointCX) as EditText?
                            if (etCx != null) {
                                id = R.id.etPointCY
                                val etCy = d_2.findChild(view, R.id.etPointCY) as EditText?
                                if (etCy != null) {
                                    id = R.id.etPointDX
                                    val etDx = d_2.findChild(view, R.id.etPointDX) as EditText?
                                    if (etDx != null) {
                                        id = R.id.etPointDY
                                        val etDy = d_2.findChild(view, R.id.etPointDY) as EditText?
                                        if (etDy != null) {
                                            id = com.hyphenate.easeui.R.id.scrollView
                                            val scrollView = d_2.findChild(view, com.hyphenate.easeui.R.id.scrollView) as ScrollView?
                                            if (scrollView != null) {
                                                id = R.id.topTitleBar
                                                val titleBar = d_2.findChild(view, R.id.topTitleBar) as TopTitleBarOrImg?
                                                if (titleBar != null) {
                                                    id = R.id.viewShieldArea
                                                    val viewShieldArea = d_2.findChild(view, R.id.viewShieldArea) as FallDetectionShieldAreaView?
                                                    if (viewShieldArea != null) {
                                                        // The root view of the inflated layout is cast to
                                                        // LinearLayout, so a layout with a different root
                                                        // type throws a ClassCastException here.
                                                        return DeviceCoordinates(
                                                            view as LinearLayout, tvNext, etAx, etAy, etBx,
                                                            etBy, etCx, etCy, etDx, etDy, scrollView, titleBar, viewShieldArea
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
