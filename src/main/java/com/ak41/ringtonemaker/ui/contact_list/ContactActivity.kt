package com.ak41.ringtonemaker.ui.contact_list

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ak41.ringtonemaker.R
import app.adapter.ContactAdapter
import com.ak41.ringtonemaker.application.MainApplication
import com.ak41.ringtonemaker.base.BaseActivity
import app.contact.ContactData
import app.contacts.ContactLoader
import app.ringtone.Logger
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import java.util.ArrayList

class ContactActivity : BaseActivity(), KodeinAware {

    companion object {
        const val EXTRA_CUSTOM_AUDIO_URI = "CUSTOM_AUDIO_URI_EXTRA_KEY"
    }

    override val kodein: Kodein by closestKodein()
    private val contactAccess: ContactLoader by instance()
    private val contactAdapter = ContactAdapter() //tạo ra adapter
    private var ringtoneUri = ""
    private val rawContactList = ArrayList<ContactData>()
    private var lastQuery = ""

    private val openSettingRequestCode = 1000

    override val screenTitle get() = getString(R.string.contact_list)
    override val contentResId: Int get() {
        return R.layout.activity_contact
    }


    override fun initViews() {
        contactAdapter.onItemClick = { contact ->
            if (checkWriteContactsPermission()) {
                showYesNoDialog(
                    title = "",
                    message = getString(R.string.do_you_want_to_set_this_audio_as_ringtone_of)
                            + " \"${contact.name}\" ?"
                ) {
                    // A lookup URI built from id plus lookupKey still finds the contact if its row
                    // id changes after aggregation.
                    val contactUri = ContactsContract.Contacts.getLookupUri(contact.id.toLong(), contact.lookupKey)
                    val contentValues = ContentValues()
                    // CUSTOM_RINGTONE is written only when a URI arrived through
                    // EXTRA_CUSTOM_AUDIO_URI; otherwise the update carries no values.
                    if (ringtoneUri.isNotEmpty()) {
                        contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri)
                    }
                    contentResolver.update(contactUri, contentValues, null, null)
                    showToastSuccess(getString(R.string.success))
                    showRate()
                }
            } else {
                requestWriteContactPermission()
            }
        }

        onSearch = { query ->
            Logger.INSTANCE.logInfo("query = $query")
            lastQuery = query
            // Filtering runs off the main thread, and only the adapter update is posted back to
            // the UI thread. It waits for a running load, which holds the list.
            Thread {
                // 1 luồng đi lọc theo query vào rawContactList
                val filteredList = ArrayList<ContactData>()

                synchronized(rawContactList) {
                    for (contact in rawContactList) {
                        // The match is a case-insensitive substring test, so an empty query keeps
                        // every contact.
                        if (contact.name.toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(contact)
                        }
                    }
                }
                val listWithAlphabet = contactAdapter.buildContactList(filteredList)

                runOnUiThread {
                    // A query typed since then has its own result on the way.
                    if (query != lastQuery) return@runOnUiThread
                    contactAdapter.clearItems()
                    contactAdapter.replaceAll(listWithAlphabet)
                }
            }.start()
        }
    }

    override fun initActions() {
        setEndActionButton(R.drawable.ic_search) {
            showSearch()
        }

        // A missing extra becomes an empty string, which later skips writing the ringtone.
        ringtoneUri = intent.getStringExtra(EXTRA_CUSTOM_AUDIO_URI) ?: ""
        Logger.INSTANCE.logInfo("mRingtoneUri = $ringtoneUri")

        val contactListView = findViewById<RecyclerView>(R.id.contactListView)
        contactListView.adapter = contactAdapter
        // quyết định cách hiển thị layout => LinearLayoutManager
        contactListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (checkWriteContactsPermission()) {
            loadContacts()
        } else {
            requestWriteContactPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Returning from app settings, the permission is checked again because the user may
            // have granted it there; if it is still missing, the request is shown again.
            openSettingRequestCode -> {
                if (checkWriteContactsPermission()) {
                    loadContacts()
                } else {
                    requestWriteContactPermission()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissions là quyền
        // grantResults là mảng quyền được cấp
        if (requestCode == 1004) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts()
                } else {
                    // false chưa cấp
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        // bạn ko cấp lần này nhưng lần sau vẫn nhận đc request
                        requestWriteContactPermission()
                    } else {
                        // lần sau vào app cài đặt cấp quyền
                        showPermissionSettingDialog()
                    }
                }
            }
        } else if (requestCode == REQUEST_WRITE_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults.size == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // cấp đủ 2 quyền
                    loadContacts()
                } else {
                    // chưa có quyền ghi danh bạ
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                        // bạn ko cấp lần này nhưng lần sau vẫn nhận đc request
                        requestWriteContactPermission()
                    } else {
                        // lần sau vào app cài đặt cấp quyền
                        showPermissionSettingDialog()
                    }
                }
            }
        }
    }

    private fun showPermissionSettingDialog() {
        showYesNoDialog(
            title = getString(R.string.permission),
            message = getString(R.string.please_grant_contact_permission),
            onOkClick = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, openSettingRequestCode)
            }, onCancelClick = {
                finish()
            }
        )
    }

    private fun loadContacts() {
        showProgressBar()
        contactAdapter.clearItems()

        // bên trong 1 block nằm trên 1 thread
        Thread {
            // A search waits until this load has posted its list, so the search's result comes
            // after it.
            synchronized(rawContactList) {
                // Clearing first keeps repeated loads, such as after a settings return, from
                // duplicating contacts.
                rawContactList.clear()
                rawContactList.addAll(contactAccess.loadContacts())
                // ContactData is sorted by its own natural order before buildContactList builds the
                // alphabet list.
                rawContactList.sort()
                // load dữ liệu -> đồng thời tạo sẵn list chữ cái -> list = list mới

                val listWithAlphabet = contactAdapter.buildContactList(rawContactList)
                runOnUiThread {
                    // deliver (tung) kết quả ra
                    // cập nhật list trong adapter
                    contactAdapter.replaceAll(listWithAlphabet)
                    // ẩn progressbar
                    hideProgressBar()
                    MainApplication.instance.showAdsFull()
                }
            }
        }.start() // làm 1 thread mới
    }
}
