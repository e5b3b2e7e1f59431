package jp.pelvofen.app.model.user

/**
 * Profile detail entry for the user name, holding only the user.
 */
class UserName(val user: User) : ProfileDetail()
