package com.weltetia.common.entity;

/** Stand-in for the host's comment reply record (the module names only its type). */
public class CommentReply {
}
