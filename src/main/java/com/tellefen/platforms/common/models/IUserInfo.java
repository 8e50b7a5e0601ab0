/*
 * Empty abstract base that declares no members and cannot be instantiated on its own.
 */
package com.tellefen.platforms.common.models;

public abstract class IUserInfo {
}
