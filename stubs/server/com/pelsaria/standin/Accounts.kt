// Stand-in for the app's backend API (tests and start command only).
// This file: the customer/* paths: OTPs, sign-up, log-in, profile, passwords, saved locations, cards,
// notifications, banners and the small account calls.
package com.pelsaria.standin

import java.util.Calendar
import kotlin.random.Random

class Accounts(private val s: Store) {
    val routes = listOf(
        post("customer/credentials", open = true, fn = ::credentials),
        post("customer/send_otp", open = true, fn = ::sendOtp),
        post("customer/signup", open = true, fn = ::signUp),
        post("customer/login", open = true, fn = ::login),
        post("customer/forgot_password", open = true, fn = ::forgotPassword),
        post("customer/reset_password", open = true, fn = ::resetPassword),
        post("customer/change_password", fn = ::changePassword),
        post("customer/edit_profile", fn = ::editProfile),
        post("customer/details") { ok(userJson(it.user, it.token, it.base)) },
        get("customer/logout", ::logout),
        get("customer/delete_account", ::deleteAccount),
        post("customer/contact_us", fn = ::contactUs),
        post("customer/add_location", fn = ::addLocation),
        post("customer/location_list", fn = ::locationList),
        post("customer/delete_location", fn = ::deleteLocation),
        post("customer/add_card", fn = ::addCard),
        post("customer/card_list", fn = ::cardList),
        post("customer/notification_counts") { c -> ok(s.notices.count { it.userId == c.user.id && !it.read }) },
        post("customer/notification_list", fn = ::notificationList),
        post("customer/banner_list", fn = ::bannerList),
        post("customer/google_api_count", fn = ::googleApiCount)
    )

    private fun credentials(c: Call) = ok(
        linkedMapOf(
            "bucket" to BUCKET, "region" to "us-east-1", "access_key" to "STANDIN-ACCESS-KEY",
            "secret_key" to "STANDIN-SECRET-KEY", "ANDROID_BROWSER_KEY_CUSTOMER" to "stand-in-browser-key",
            "EVENT_TICKET_URL" to "${c.base}/files/tickets/event/", "BUS_TICKET_URL" to "${c.base}/files/tickets/bus/",
            "EVENT_SHARE_URL" to "${c.base}/files/share/event/"
        )
    )

    private fun number(c: Call): Pair<String, String> {
        val code = c.need("country_code", "the country code").let { if (it.startsWith("+")) it else "+$it" }
        val mobile = c.need("mobile", "the mobile number").filter { it.isDigit() }
        if (mobile.length < 6 || mobile.length > 12) throw Invalid("Please enter a valid mobile number")
        return code to mobile
    }

    private fun userByNumber(code: String, mobile: String) = s.users.firstOrNull { it.countryCode == code && it.mobile == mobile }

    /** 14: a known number, 15: a new one; the OTP is kept for ten minutes and checked at sign-up and password reset. */
    private fun sendOtp(c: Call): Reply {
        val (code, mobile) = number(c)
        val otp = String.format("%04d", Random.nextInt(10000))
        s.otps[code + mobile] = Otp(otp, now())
        val user = userByNumber(code, mobile)
        val data = linkedMapOf("otp" to otp, "user_id" to user?.id?.toString(), "login_type_old" to user?.loginType)
        return if (user != null) Reply(14, "OTP sent to $code $mobile", data) else Reply(15, "OTP sent to $code $mobile", data)
    }

    private fun checkOtp(c: Call, code: String, mobile: String) {
        val otp = s.otps[code + mobile] ?: throw Invalid("Please verify your mobile number first")
        if (now() - otp.at > OTP_LIFE) throw Invalid("The OTP has expired, please request a new one")
        c.str("otp")?.let { if (it != otp.code) throw Invalid("The OTP you entered is wrong") }
    }

    private fun signUp(c: Call): Reply {
        val (code, mobile) = number(c)
        checkOtp(c, code, mobile)
        if (userByNumber(code, mobile) != null) throw Invalid("This mobile number is already registered")
        val email = c.need("email").lowercase()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Invalid("Please enter a valid email")
        if (s.users.any { it.email.equals(email, true) }) throw Invalid("This email is already registered")
        val name = c.str("name") ?: listOfNotNull(c.str("first_name"), c.str("last_name")).joinToString(" ")
        if (name.isBlank()) throw Invalid("Please enter your name")
        val loginType = c.str("login_type") ?: "S"
        val social = c.str("social_id")
        val password = if (loginType == "S") c.need("password").also { if (it.length < 6) throw Invalid("The password needs at least 6 characters") } else ""
        if (loginType != "S" && social == null) throw Invalid("Please enter social id")
        val user = s.addUser(
            c.str("first_name") ?: name.substringBefore(' '), c.str("last_name") ?: name.substringAfter(' ', "").trim(),
            code, mobile, email, password, loginType, social
        )
        s.otps.remove(code + mobile)
        s.notify(user.id, "Welcome, ${user.firstName}!", "Welcome", user.id)
        return ok(userJson(user, s.newToken(user), c.base), "Your account has been created")
    }

    private fun login(c: Call): Reply {
        val user = if (c.str("login_type") == "F" || c.str("login_type") == "G") {
            val social = c.need("social_id")
            s.users.firstOrNull { it.socialId == social } ?: return Reply(11, "This account is not registered yet")
        } else {
            val (code, mobile) = number(c)
            val found = userByNumber(code, mobile) ?: throw Invalid("This mobile number is not registered")
            if (found.password.isEmpty() || found.password != c.need("password")) throw Invalid("The password is wrong")
            found
        }
        user.lastLogin = iso(now())
        return ok(userJson(user, s.newToken(user), c.base), "Logged in")
    }

    /** Gives the account a new 8-character password and texts it to the number (the store's SMS outbox). */
    private fun forgotPassword(c: Call): Reply {
        val (code, mobile) = number(c)
        val user = userByNumber(code, mobile) ?: throw Invalid("This mobile number is not registered")
        val password = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789".random() }.joinToString("")
        user.password = password
        user.loginType = "S"
        user.changepwDate = iso(now())
        s.sms[code + mobile] = "Your new password is $password"
        return ok(null, "A new password was sent by SMS to $code $mobile")
    }

    private fun resetPassword(c: Call): Reply {
        val (code, mobile) = number(c)
        val user = userByNumber(code, mobile) ?: throw Invalid("This mobile number is not registered")
        c.int("user_id")?.let { if (it != user.id) throw Invalid("This user does not own the mobile number") }
        checkOtp(c, code, mobile)
        val password = c.str("new_password") ?: c.need("password")
        if (password.length < 6) throw Invalid("The password needs at least 6 characters")
        user.password = password
        user.loginType = "S"
        user.changepwDate = iso(now())
        s.otps.remove(code + mobile)
        return ok(userJson(user, s.newToken(user), c.base), "Your password has been reset")
    }

    private fun changePassword(c: Call): Reply {
        val user = c.user
        if (user.password != c.need("old_password", "the old password")) throw Invalid("The old password is wrong")
        val new = c.need("new_password", "the new password")
        if (new.length < 6) throw Invalid("The password needs at least 6 characters")
        if (new == user.password) throw Invalid("The new password must differ from the old one")
        user.password = new
        user.changepwDate = iso(now())
        return ok(null, "Your password has been changed")
    }

    private fun editProfile(c: Call): Reply {
        val user = c.user
        c.str("email")?.lowercase()?.let { email ->
            if (s.users.any { it !== user && it.email.equals(email, true) }) throw Invalid("This email is already registered")
            user.email = email
        }
        val name = c.str("name")
        (c.str("first_name") ?: name?.substringBefore(' '))?.let { user.firstName = it }
        (c.str("last_name") ?: name?.substringAfter(' ', ""))?.let { user.lastName = it.trim() }
        c.str("profile_image")?.let { user.profileImage = it }
        user.updatetime = iso(now())
        return ok(userJson(user, c.token, c.base), "Your profile has been updated")
    }

    private fun logout(c: Call): Reply {
        s.tokens.remove(c.token)
        return ok(null, "Logged out")
    }

    private fun deleteAccount(c: Call): Reply {
        val user = c.user
        s.users.remove(user)
        s.tokens.values.removeAll { it == user.id }
        s.locations.removeAll { it.userId == user.id }
        s.cards.removeAll { it.userId == user.id }
        return ok(null, "Your account has been deleted")
    }

    private fun contactUs(c: Call): Reply {
        val entry = linkedMapOf("id" to s.id(), "user_id" to c.user.id, "email" to c.need("email"), "subject" to c.need("subject"), "message" to c.need("message"))
        s.contacts += entry
        return ok(null, "Thanks, we received your message #${entry["id"]}")
    }

    private fun addLocation(c: Call): Reply {
        val lat = c.dbl("latitude") ?: throw Invalid("Please choose a location")
        val lng = c.dbl("longitude") ?: throw Invalid("Please choose a location")
        val type = c.need("type", "the address type")
        val user = c.user
        if (s.locations.any { it.userId == user.id && it.type.equals(type, true) }) throw Invalid("You already saved a location named $type")
        val loc = SavedLocation(
            s.id(), user.id, type, c.need("address"), c.str("country") ?: s.countryOf(lat, lng).name, lat.toString(), lng.toString(),
            c.str("city").orEmpty(), c.str("postal_code").orEmpty()
        )
        s.locations += loc
        return ok(linkedMapOf("id" to loc.id.toString()), "Location saved")
    }

    private fun locationList(c: Call): Reply = paged(
        s.locations.filter { it.userId == c.user.id }.map {
            linkedMapOf("id" to it.id.toString(), "type" to it.type, "address" to it.address, "country" to it.country, "latitude" to it.lat, "longitude" to it.lng)
        }, c.page, "No saved locations"
    )

    private fun deleteLocation(c: Call): Reply {
        val id = c.needInt("id")
        if (!s.locations.removeIf { it.id == id && it.userId == c.user.id }) throw Invalid("No such saved location")
        return ok(null, "Location deleted")
    }

    private fun addCard(c: Call): Reply {
        val digits = c.need("card_number", "the card number").filter { it.isDigit() }
        if (digits.length !in 13..19 || !luhn(digits)) throw Invalid("Please enter a valid card number")
        val holder = c.need("card_holder", "the card holder name")
        val expiry = c.need("expiry_date", "the expiry date")
        val m = Regex("(\\d{1,2})\\s*/\\s*(\\d{2,4})").matchEntire(expiry) ?: throw Invalid("Please enter the expiry date as MM/YY")
        val month = m.groupValues[1].toInt()
        val year = m.groupValues[2].toInt().let { if (it < 100) 2000 + it else it }
        val cal = Calendar.getInstance()
        if (month !in 1..12 || year * 12 + month < cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) + 1) throw Invalid("This card has expired")
        if (!c.need("cvv").matches(Regex("\\d{3,4}"))) throw Invalid("Please enter a valid CVV")
        val user = c.user
        val masked = "XXXX XXXX XXXX " + digits.takeLast(4)
        if (s.cards.any { it.userId == user.id && it.number == masked && it.expiry == expiry }) throw Invalid("This card is already added")
        val type = when (digits[0]) { '4' -> "Visa"; '5', '2' -> "MasterCard"; '3' -> "American Express"; else -> "Card" }
        val card = CardRecord(s.id(), user.id, type, holder, masked, expiry, iso(now()))
        s.cards += card
        return ok(linkedMapOf("id" to card.id.toString()), "Card added")
    }

    private fun cardList(c: Call): Reply = paged(
        s.cards.filter { it.userId == c.user.id }.map {
            linkedMapOf(
                "id" to it.id, "user_id" to it.userId, "card_type" to it.cardType, "card_holder" to it.holder, "card_number" to it.number,
                "expiry_date" to it.expiry, "card_image" to c.file(it.cardType.lowercase().replace(' ', '-') + ".png"),
                "insertdate" to it.insertdate, "updatetime" to it.insertdate
            )
        }, c.page, "No cards added"
    )

    private fun notificationList(c: Call): Reply {
        val mine = s.notices.filter { it.userId == c.user.id }.sortedByDescending { it.id }
        val reply = paged(mine.map {
            linkedMapOf(
                "id" to it.id, "message" to it.message, "tag" to it.tag, "action_id" to it.actionId, "receiver_id" to it.userId,
                "sender_id" to 0, "sender_type" to "Admin", "receiver_type" to "Customer", "insertdate" to it.insertdate,
                "updated_at" to it.insertdate, "name" to "Pelsaria", "profile_image" to c.file("logo.png"), "is_read" to if (it.read) "1" else "0"
            )
        }, c.page, "No notifications")
        mine.drop((c.page - 1) * 10).take(10).forEach { it.read = true }
        return reply
    }

    private fun bannerList(c: Call): Reply =
        paged(s.seed.banners.map { linkedMapOf("banner_image" to c.file(it.image), "width" to it.width, "height" to it.height, "link" to it.link) }, c.page, "No offers")

    private fun googleApiCount(c: Call): Reply {
        c.user.googleApiCount++
        return ok(linkedMapOf("count" to c.user.googleApiCount.toString()))
    }

    companion object {
        private const val OTP_LIFE = 10 * 60 * 1000L

        /** The bucket the app uploads to (AWSUtil.MY_BUCKET); profile photos go under its "user/" folder. */
        const val BUCKET = "drunk-ride-bucket"

        /** A profile_image: the uploaded object's address at the stand-in's S3 (bucket and key), else a placeholder. */
        fun photo(u: User, base: String) = if (u.profileImage.isEmpty()) "$base/files/img/profile-${u.id}.png" else "$base/s3/$BUCKET/user/${u.profileImage}"

        fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, ch ->
            val d = ch - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0

        fun userJson(u: User, token: String, base: String) = linkedMapOf(
            "id" to u.id, "first_name" to u.firstName, "last_name" to u.lastName, "country_code" to u.countryCode, "mobile" to u.mobile,
            "email" to u.email, "login" to "Yes", "token" to token, "latitude" to "", "longitude" to "",
            "profile_image" to photo(u, base), "changepw_date" to u.changepwDate,
            "social_id" to u.socialId, "login_type" to u.loginType, "rating" to "5.0", "last_login" to u.lastLogin,
            "insertdate" to u.insertdate, "updatetime" to u.updatetime, "status" to "Active", "wallet" to u.wallet
        )
    }
}
