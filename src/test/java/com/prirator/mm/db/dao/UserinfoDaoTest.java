/*
 * Robolectric tests for UserinfoDao and ChatUserInfoDao against the app's database. They cover
 * storing, replacing, deactivating and listing users. Each test saves users built by the user()
 * helper and reads them back through the DAO's queries.
 */
package com.prirator.mm.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserinfoDaoTest {

    /**
     * Builds a user whose session id is derived from the ID number, so stored sessions can be
     * matched to their users.
     */
    private static User user(String idNo, String name, String active) {
        User user = new User();
        user.setIdNo(idNo);
        user.setName(name);
        user.setWhetherActive(active);
        user.setSessionId("s-" + idNo);
        return user;
    }

    @Test
    public void storesFindsUpdatesAndDeletesTheActiveUser() {
        User zhang = user("320102199001011234", "张三", "1");
        ChatUserInfo chat = new ChatUserInfo();
        chat.setRyToken("token-zhang");
        zhang.setChatUserInfo(chat);
        UserinfoDao.insertOrUpdateUser(zhang);
        ChatUserInfoDao.insertChatUserInfo(zhang);

        User current = UserinfoDao.getCurrentUser();
        assertEquals("张三", current.getName());
        assertEquals("s-320102199001011234", current.getSessionId());
        assertEquals("token-zhang", ChatUserInfoDao.getChatUserInfoByUserId(zhang.getIdNo()).getRyToken());

        // saving the same ID number again replaces the row, and drops the user's chat row
        zhang.setName("张三丰");
        UserinfoDao.insertOrUpdateUser(zhang);
        assertEquals(1, UserinfoDao.findActiveUser().size());
        assertEquals("张三丰", UserinfoDao.getCurrentUser().getName());
        // After the row is replaced, the chat lookup still returns an object, but its token is an
        // empty string rather than null.
        assertEquals("", ChatUserInfoDao.getChatUserInfoByUserId(zhang.getIdNo()).getRyToken());

        zhang.setPhoneNumber("13800000000");
        UserinfoDao.setPhone(zhang);
        assertEquals("13800000000", UserinfoDao.getCurrentUser().getPhoneNumber());

        UserinfoDao.deleteUser(zhang);
        assertTrue(UserinfoDao.findActiveUser().isEmpty());
        // Once the active user is deleted, getCurrentUser returns an empty user with an empty ID
        // number, not null.
        assertEquals("", UserinfoDao.getCurrentUser().getIdNo());
    }

    @Test
    public void twoActiveUsersAreBothDeactivated() {
        UserinfoDao.insertOrUpdateUser(user("110101198001010011", "甲", "1"));
        UserinfoDao.insertOrUpdateUser(user("110101198001010022", "乙", "1"));

        // Two rows both marked active are ambiguous. getCurrentUser then returns an empty user and
        // leaves no user active, as the asserts below show.
        User current = UserinfoDao.getCurrentUser();

        assertEquals("", current.getIdNo());
        assertTrue(UserinfoDao.findActiveUser().isEmpty());
    }

    @Test
    public void versionOneAccountsAreKeyedByAccountNo() {
        User first = user("320102199001011234", "张三", "0");
        first.setAccountVersion("1.0");
        first.setAccountNo("13900000001");
        first.setLoginTime("20261201");
        UserinfoDao.insertOrUpdateUser(first);
        User second = user("320102199001011234", "张三", "0");
        second.setAccountVersion("1.0");
        second.setAccountNo("13900000002");
        second.setLoginTime("20261210");
        UserinfoDao.insertOrUpdateUser(second);

        // Version 1.0 accounts are keyed by account number, so the same ID number with two account
        // numbers gives two rows. The list puts the later login time first.
        assertEquals(2, UserinfoDao.findNewAccountLoginUserList().size());
        assertEquals("13900000002", UserinfoDao.findNewAccountLoginUserList().get(0).getAccountNo());
    }
}
