/*
 * Wraps a Message in an ArgsProvider that pairs the open-chat action id with a Bundle holding the
 * message under the key "message". The companion's create builds it. getArgs checks Message's
 * class at runtime to choose Parcelable or Serializable storage, and throws if the class
 * implements neither.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import app.ui2.ArgsProvider
import app.res2.R
import com.cyridex.lib_open_ai.client.Message
import java.io.Serializable

class OpenChatNavigation {

    companion object {
        fun create(message: Message): ArgsProvider = OpenChat(message)
    }

    data class OpenChat(val message: Message): ArgsProvider {
        override fun getRequestCode(): Int = R.id.action_open_chat

        override fun getArgs(): Bundle {
            val result = Bundle()
            // The check runs on the declared class, so every message instance takes the same
            // branch.
            if (Parcelable::class.java.isAssignableFrom(Message::class.java)) {
                result.putParcelable("message", this.message as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Message::class.java)) {
                result.putSerializable("message", this.message as Serializable)
            } else {
                throw UnsupportedOperationException(Message::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

}
