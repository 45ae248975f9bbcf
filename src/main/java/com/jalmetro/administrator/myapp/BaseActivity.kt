/*
 * BaseActivity is an abstract screen shell that subclasses fill in. onCreate sets the shared
 * activity_base layout, sets up the toolbar, inflates the layout id from getContentView into
 * viewContent and then calls init. The title area shows either tvTitle or a custom layout in
 * rl_center. The right-hand toolbar buttons are driven by the menuStr, menuResId, menu1ResId and
 * menu2ResId fields, which onCreateOptionsMenu and onPrepareOptionsMenu turn into a menu and
 * onOptionsItemSelected routes to the stored lambdas. No setter rebuilds the menu, so the fields
 * should be set in init, before the menu is first created.
 */
package com.jalmetro.administrator.myapp

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.velvinex.wgh.R
import com.velvinex.wgh.utils.PhoneUtil
import com.velvinex.wgh.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_base.*

import java.util.ArrayList

abstract class BaseActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null
    /**
     * Each instance has its own list: onCreate adds this activity to it and onDestroy removes it.
     */
    private val activityList = ArrayList<Activity>()

    override fun onDestroy() {
        activityList.remove(this)
        // The dialog is closed before super.onDestroy, so it does not outlive its window.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The base layout must be set before any synthetic view such as toolbar or viewContent is
        // touched.
        setContentView(R.layout.activity_base)
        PushAgent.getInstance(this).onAppStart()
        MobclickAgent.onEvent(this, "activity", javaClass.name)
        activityList.add(this)
        setSupportActionBar(toolbar)
        // The `!!` relies on setSupportActionBar just above, and the built-in title is hidden
        // because titles are shown through tvTitle or rl_center instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.contentInsetStartWithNavigation = 0
        // The subclass layout is attached to viewContent before init runs, so init can already
        // reach the subclass's views.
        LayoutInflater.from(this).inflate(getContentView(), viewContent)
        init(savedInstanceState)
    }

    /**
     * removeAllViews keeps repeated calls from stacking layouts, and because a root is passed, the
     * returned view is rl_center itself rather than the inflated child.
     */
    protected fun setCenterLayout(resId: Int): View {
        tvTitle.visibility = View.GONE
        rl_center.visibility = View.VISIBLE
        rl_center.removeAllViews()
        return layoutInflater.inflate(resId, rl_center)
    }

    fun toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, duration).show()
    }

    fun snackbar(message: String, duration: Int = Snackbar.LENGTH_SHORT) {
        Snackbar.make(getToolBar(), message, duration).show()
    }

    /**
     * This extension starts the activity from the receiver Context, which need not be this
     * activity.
     */
    fun <T : BaseActivity> Context.launch(cls: Class<T>) {
        startActivity(Intent(this, cls))
    }

    fun setTitleBackgroundResource(resId: Int) {
        toolbar.setBackgroundResource(resId)
    }

    override fun finish() {
        super.finish()
        // The fade is applied after every finish, including the one triggered by the back button.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        MobclickAgent.onResume(this)
        super.onResume()
    }

    override fun onPause() {
        MobclickAgent.onPause(this)
        super.onPause()
    }

    protected abstract fun getContentView(): Int

    protected abstract fun init(savedInstanceState: Bundle?)

    protected fun getToolBar(): Toolbar {
        return toolbar
    }

    protected fun getRlCenter(): RelativeLayout {
        return rl_center
    }

    protected fun getTitleText(): TextView {
        return tvTitle
    }

    /**
     * Setting the TextView as selected lets a marquee title scroll, if the layout sets marquee
     * ellipsizing.
     */
    protected fun setTitle(title: String) {
        if (tvTitle != null) {
            rl_center.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
            tvTitle.isSelected = true
        }
    }


    protected fun setTopLeftButton(resId: Int) {
        toolbar.setNavigationIcon(resId)
    }

    protected fun setTopRightButton(resId: Int) {
        // menu_base exists only in the single-button menu, which is used when menuResId or menuStr
        // is set; otherwise the two-icon menu is assumed and its second icon is replaced. This
        // only works once the menu has been created.
        if (menuResId != 0 || !TextUtils.isEmpty(menuStr)) {
            toolbar.menu.findItem(R.id.menu_base).setIcon(resId)
        } else {
            toolbar.menu.findItem(R.id.menu_base2).setIcon(resId)
        }

    }

    /**
     * A margin of minus 48dp pulls the content up so it sits under the toolbar area.
     */
    protected fun setContentViewInTop() {
        var lp = RelativeLayout.LayoutParams(viewContent.layoutParams)
        lp.setMargins(0, -PhoneUtil.dip2px(this, 48f), 0, 0)
        viewContent.layoutParams = lp
    }

    protected fun showProgress() {
        // This is an in-layout overlay, separate from the ProgressDialog used by
        // showProgressDialog.
        progressBarLayou.visibility = View.VISIBLE
    }

    protected fun dismissProgress() {
        progressBarLayou.visibility = View.GONE
    }

    protected fun setTopLeftButton(resId: Int, onClickListenerTopLeft: () -> Unit) {
        setTopLeftButton(resId)
        // The lambda is called from onOptionsItemSelected when the home (navigation) item is
        // pressed.
        this.onClickListenerTopLeft = onClickListenerTopLeft
    }

    /**
     * These no-op defaults mean a press with no listener set is still consumed, returning true.
     */
    var onClickListenerTopLeft: () -> Unit = {}
    var menuStr: String = ""
    var menuResId: Int = 0
    var onClickListenerTopRight: (MenuItem) -> Unit = {}

    /**
     * Each of the three right-button setters clears the other modes' fields, so only one mode
     * (text, single icon or two icons) is active at a time.
     */
    protected fun setTopRightButton(menuStr: String, onClickListenerTopRight: (MenuItem) -> Unit) {
        menuResId = 0
        menu1ResId = 0
        menu2ResId = 0
        this.menuStr = menuStr
        this.onClickListenerTopRight = onClickListenerTopRight
    }

    var menu1ResId: Int = 0
    var menu2ResId: Int = 0


    /**
     * Both ids must be nonzero: for example setTopRight2Button(a, 0, f) leaves every mode empty,
     * and onCreateOptionsMenu falls back to super, showing no buttons.
     */
    protected fun setTopRight2Button(menu1ResId: Int, menu2ResId: Int, onClickListenerTopRight: (MenuItem) -> Unit) {
        menuStr = ""
        menuResId = 0
        this.menu1ResId = menu1ResId
        this.menu2ResId = menu2ResId
        this.onClickListenerTopRight = onClickListenerTopRight
    }

    protected fun setTopRightButton(menuResId: Int, onClickListenerTopRight: (MenuItem) -> Unit) {
        menuStr = ""
        menu1ResId = 0
        menu2ResId = 0
        this.menuResId = menuResId
        this.onClickListenerTopRight = onClickListenerTopRight
    }

    /**
     * The single right button, and any item in two-icon mode, is sent to onClickListenerTopRight.
     * Other items fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onClickListenerTopLeft()
            return true
        } else if (item.itemId == R.id.menu_base || menu1ResId != 0 && menu2ResId != 0) {
            onClickListenerTopRight(item)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // For example, menuStr = "Save" inflates the single-bar menu, menu1ResId = a with
        // menu2ResId = b inflates the two-bar menu, and all fields at zero or empty fall back to
        // super.
        if (TextUtils.isEmpty(menuStr) && menuResId == 0) {
            if (menu1ResId != 0 && menu2ResId != 0) {
                menuInflater.inflate(R.menu.menu_act_base_top_2bar, menu)
                return true
            }
            return super.onCreateOptionsMenu(menu)
        } else {
            menuInflater.inflate(R.menu.menu_act_base_top_bar, menu)
            return true
        }
    }

    /**
     * This runs before the menu is shown. Since the setters keep only one mode set, each branch
     * touches only an item present in the menu that was inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menuResId != 0) {
            menu!!.findItem(R.id.menu_base).setIcon(menuResId)
        }

        if (!TextUtils.isEmpty(menuStr)) {
            menu!!.findItem(R.id.menu_base).title = menuStr
        }
        if (menu1ResId != 0) {
            menu!!.findItem(R.id.menu_base1).setIcon(menu1ResId)
        }
        if (menu2ResId != 0) {
            menu!!.findItem(R.id.menu_base2).setIcon(menu2ResId)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Any failure is swallowed, and the keyboard is hidden only while the input method is active.
     */
    protected fun HideKeyboard(v: View) {
        try {
            val imm = v.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm
                        .hideSoftInputFromWindow(v.applicationWindowToken, 0)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Flags 0 requests basic package info. A null list leaves packageNames empty, so the result is
     * false.
     */
    protected fun isAvilible(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        //获取手机系统的所有应用包名集合
        val packageInfos = packageManager.getInstalledPackages(0)
        val packageNames = ArrayList<String>()

        if (null != packageInfos) {
            for (i in packageInfos.indices) {
                val packName = packageInfos[i].packageName
                packageNames.add(packName)
            }
        }
        //判断packageNames中是否有目标程序的包名,有true,没有false
        return packageNames.contains(packageName)
    }

    protected fun showToast(resId: Int) {
        ToastUtils.info(this, getString(resId))
    }

    protected fun showToast(text: String) {
        ToastUtils.info(this, text)
    }

    protected fun showProgressDialog(text: String) {
        // An earlier dialog is closed first, so dismissProgressDialog always closes the one shown.
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage(text)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    protected fun dismissProgressDialog() {
        // The reference is kept after dismissing, so the next showProgressDialog dismisses it
        // again before replacing it.
        progressDialog?.run {
            dismiss()
        }
    }

}
