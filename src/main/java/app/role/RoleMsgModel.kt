package app.role

/**
 * 角色变更消息模型。
 */
data class RoleMsgModel(
    var newRole: Int,
    var optNick: String,
    var optedNick: String,
    var roleNick: String
)
